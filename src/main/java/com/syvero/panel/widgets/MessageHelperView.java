/*
 * Hosts the chat helper panel: a PanelContainer in function style, a slot for one custom view, and
 * search, settings and close controls. The panel is attached once to a caller's ViewGroup and
 * afterwards only toggled between VISIBLE and GONE. Panel item clicks arrive through
 * OnPanelItemClickListener and are routed to the OnInputPanelListener that showPanelView installs.
 * Depending on the item, the view also opens the MessageControlVoiceView window overlay or a
 * MessageInputPop dialog, and any handled click hides the panel. Separately, onVoiceRequest drives
 * a lazily created PanelVoicePopWindow from numeric action codes.
 */
package com.syvero.panel.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.panel.MessageControlBar;
import com.syvero.panel.PanelContainer;
import com.syvero.panel.PanelVoicePopWindow;
import com.syvero.panel.R;
import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.TNPInputEntity;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.utils.MessageInputExtensibleUtils;

import java.io.IOException;

public class MessageHelperView extends FrameLayout implements OnPanelItemClickListener, View.OnClickListener {
    /**
     * Public mutable aliases of the MessageInputExtensibleUtils input types; showPanelView
     * compares its inputType against the reply value.
     */
    public static int CONTTROL_COMMON_TYPE = MessageInputExtensibleUtils.INPUT_COMMON_TYPE;
    public static int CONTTROL_SINGLE_TYPE = MessageInputExtensibleUtils.INPUT_SINGLE_TYPE;
    public static int CONTTROL_GROUP_TYPE = MessageInputExtensibleUtils.INPUT_GROUP_TYPE;
    public static int CONTTROL_REPLY_TYPE = MessageInputExtensibleUtils.INPUT_REPLY_TYPE;
    private TextView mHelperClose;
    private ImageView mHelperSetting;
    private LinearLayout mHelperSearch;
    private RelativeLayout mHelperContainer;
    private FrameLayout mControlContainer, mControlCustomContainer;
    private PanelContainer mPanelContainer;
    private MessageControlBar.OnInputPanelListener mOnInputPanelListener;
    private PanelVoicePopWindow mVoicePopWindow;
    private TextView mHelperMark;
    /**
     * Kept so the voice overlay gets the mark when it is first created.
     */
    private String mMark;
    /**
     * Created lazily by showVoiceView and then reused, so it keeps whatever listener was current
     * at its first creation.
     */
    private MessageControlVoiceView mVoiceView;

    public MessageHelperView(@NonNull Context context) {
        this(context, null);
    }

    public MessageHelperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageHelperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_message_helper, this);
        mHelperContainer = view.findViewById(R.id.helper_container);
        mControlContainer = view.findViewById(R.id.panel_container);
        mControlCustomContainer = view.findViewById(R.id.panel_custom_container);
        // The panel content is built in code, not from the layout, and fills panel_container.
        mPanelContainer = new PanelContainer(context);
        mControlContainer.addView(mPanelContainer);

        mHelperSearch = view.findViewById(R.id.helper_search);
        mHelperClose = view.findViewById(R.id.helper_close);
        mHelperSetting = view.findViewById(R.id.helper_setting);
        mHelperMark = view.findViewById(R.id.tv_helper_mark);

        // The outer container counts as a tap outside the panel and closes it, the same way the
        // close button does.
        mHelperContainer.setOnClickListener(this);
        mHelperSearch.setOnClickListener(this);
        mHelperClose.setOnClickListener(this);
        mHelperSetting.setOnClickListener(this);
    }


    /**
     * Until this runs, the listener is null and onPanelItemClick drops every item. The reply type
     * hides search and settings, and any other type shows them again.
     */
    public void showPanelView(MessageControlBar.OnInputPanelListener onInputPanelListener, int inputType) {
        this.mOnInputPanelListener = onInputPanelListener;
        this.mPanelContainer.showPanel(PanelContainer.STYLE_FUNCTION, this, inputType);
        if (inputType == CONTTROL_REPLY_TYPE) {
            mHelperSearch.setVisibility(View.INVISIBLE);
            mHelperSetting.setVisibility(View.INVISIBLE);
        } else {
            mHelperSearch.setVisibility(View.VISIBLE);
            mHelperSetting.setVisibility(View.VISIBLE);
        }
    }

    public void setHelperMark(String text) {
        this.mMark = text;
        this.mHelperMark.setText(text);
    }

    @Override
    public void onPanelItemClick(int itemStyle, int action, Object item, long voiceLength, String tag) {
        if (mOnInputPanelListener != null) {
            switch (itemStyle) {
                case 6:
                    TNPNoticeMenu noticeMenu = (TNPNoticeMenu) item;
                    String title = noticeMenu.getTitle();
                    if (TextUtils.equals(title, getContext().getString(R.string.input_func_picture))) { //相册
                        mOnInputPanelListener.onPhotoRequest(true);
                    } else if (TextUtils.equals(title, getContext().getString(R.string.input_func_camera))) { //拍摄
                        mOnInputPanelListener.onVideoRequest();
                    } else if (TextUtils.equals(title, getContext().getString(R.string.input_func_voice))) { //语音控制栏
                        showVoiceView();
                    } else if (TextUtils.equals(title, getContext().getString(R.string.input_func_text)) ||
                            TextUtils.equals(title, getContext().getString(R.string.input_func_emoji))) {    //输入框
                        // Text and emoji share this branch; the emoji title opens the input dialog
                        // in emoji mode, and anything else opens it in common mode, both with
                        // empty content.
                        showInputView(TextUtils.equals(title, getContext().getString(R.string.input_func_emoji)) ? MessageInputPop.EDIT_EMOJI : MessageInputPop.EDIT_COMMON, "");
                    } else {
                        mOnInputPanelListener.onFunctionRequest(noticeMenu);
                    }
                    break;
                case 1:
                    mOnInputPanelListener.onVoiceRequest(action, voiceLength);
                    break;
                default:
                    if (item instanceof TNPInputEntity) {
                        mOnInputPanelListener.onFunctionRequest((TNPInputEntity) item);
                    }
                    break;
            }
            closeHelperView();
        }
    }

    @Override
    public void onEmojiDownloadClick(ChatEmojiGridViewAdapter adapter, TextProgressBar textProgressBar) {
        if (mOnInputPanelListener != null) {
            mOnInputPanelListener.onDownloadEmoji(textProgressBar, adapter);
        }
    }

    @Override
    public void onGotoFaceShop() {
        if (mOnInputPanelListener != null) {
            mOnInputPanelListener.onGotoFaceShop();
        }
    }

    @Override
    public boolean hasPanelPermission(String... permission) {
        // With no listener installed, every permission check fails.
        return mOnInputPanelListener != null && mOnInputPanelListener.hasPanelPermission(permission);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Tapping the container or the close button hides the panel before reporting TAG_CLOSE.
        // Search and settings only report their tag and leave the panel visible.
        if (id == R.id.helper_container) {
            closeHelperView();
            if (mOnInputPanelListener != null) {
                mOnInputPanelListener.onHelperAction(MessageControlBar.OnInputPanelListener.TAG_CLOSE);
            }
        } else if (id == R.id.helper_search) {
            if (mOnInputPanelListener != null) {
                mOnInputPanelListener.onHelperAction(MessageControlBar.OnInputPanelListener.TAG_SEARCH);
            }
        } else if (id == R.id.helper_close) {
            closeHelperView();
            if (mOnInputPanelListener != null) {
                mOnInputPanelListener.onHelperAction(MessageControlBar.OnInputPanelListener.TAG_CLOSE);
            }
        } else if (id == R.id.helper_setting) {
            if (mOnInputPanelListener != null) {
                mOnInputPanelListener.onHelperAction(MessageControlBar.OnInputPanelListener.TAG_SETTING);
            }
        }
    }

    /**
     * The pop window only comes into being on action 1, so codes that arrive before it do nothing.
     * Actions 2, 3 and 4 dismiss a showing window, and then recordMedia still receives the same
     * action. The record listener is replaced on every call.
     */
    public void onVoiceRequest(int action, long time, PanelVoicePopWindow.OnVoiceRecordListener onVoiceRecordListener) {
        if (action == 1 && mVoicePopWindow == null) {
            mVoicePopWindow = new PanelVoicePopWindow(getContext());
        }

        if (action == 3 || action == 2 || action == 4) {
            if (mVoicePopWindow != null) {
                if (mVoicePopWindow.isShowing()) {
                    mVoicePopWindow.dismissPop();
                }
            }
        }

        try {
            if (mVoicePopWindow != null) {
                mVoicePopWindow.setOnVoiceRecordListener(onVoiceRecordListener);
                mVoicePopWindow.recordMedia(action, time, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the voice overlay has been created at least once.
     */
    public void hideControlView() {
        if (mVoiceView != null) {
            mVoiceView.closeVoiceView();
        }
    }

    public boolean isShowHelperView() {
        // True while either the voice overlay or this panel is on screen, which lets a caller
        // treat both as one open helper.
        return (mVoiceView != null && mVoiceView.isShowVoiceView()) || isShowCurrentView();
    }

    private boolean isShowCurrentView() {
        boolean isShow = false;
        // With no parent the panel has never been attached; after that, isShown also reflects the
        // GONE state set by closeHelperView.
        if (getParent() != null) {
            View viewGroup = (View) getParent();
            if (viewGroup != null) {
                isShow = isShown();
            }
        }
        return isShow;
    }

    public void showVoiceView() {
        // The mark is applied only at creation, so later setHelperMark calls do not reach an
        // existing overlay.
        if (mVoiceView == null) {
            mVoiceView = MessageControlVoiceView.addVoiceViewToWindow(getContext(), mOnInputPanelListener);
            mVoiceView.setVoiceMark(mMark);
        } else {
            mVoiceView.showVoiceView();
        }
    }

    public void showInputView(int editType, String content) {
        // Casts the context to Activity, so this view must be inflated with an Activity context. A
        // new dialog is created and shown on every call.
        MessageInputPop messageInputPop = new MessageInputPop();
        messageInputPop.setOnInputPanelListener(mOnInputPanelListener);
        messageInputPop.setEditType(editType);
        messageInputPop.setContent(content);
        messageInputPop.show(((Activity) getContext()).getFragmentManager(), "");
    }

    public void addCustomView(View view, FrameLayout.LayoutParams params) {
        // A null view leaves the current custom view in place; otherwise it replaces whatever was
        // there.
        if (view != null) {
            mControlCustomContainer.removeAllViews();
            if (params == null) {
                mControlCustomContainer.addView(view);
            } else {
                mControlCustomContainer.addView(view, params);
            }
        }
    }

    public void showHelperView(ViewGroup viewGroup) {
        // The first call attaches the panel to viewGroup, and later calls only make it visible
        // again, ignoring the argument.
        if (getParent() == null) {
            viewGroup.addView(this);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    public void closeHelperView() {
        // The panel stays attached and is only set to GONE, which lets showHelperView bring it
        // back without adding it again.
        if (getParent() != null) {
            this.setVisibility(GONE);
        }
    }
}

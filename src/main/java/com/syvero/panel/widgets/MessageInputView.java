/*
 * A strip shown above the message input. It has a row of preview views for what is about to be
 * sent and a row of send buttons chosen by input type. mSendCache holds the data behind the
 * previews, keyed by type, and each send button passes it to
 * mOnInputPanelListener.onSendInputRequest together with a flag. addInputView and
 * addInputViewGroup replace the current preview. deleteInputView, closeInputSendView and the close
 * button empty the cache, and all but closeInputSendView also report TAG_CLOSE. showInputSendView
 * attaches the strip to a parent on first use and afterwards only makes it visible.
 */
package com.syvero.panel.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.panel.MessageControlBar;
import com.syvero.panel.R;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageInputView extends FrameLayout implements View.OnClickListener {

    /**
     * Chooses which send buttons initSendView builds. It is replaced by the type passed to
     * setOnInputPanelListener.
     */
    private int mInputType = MessageHelperView.CONTTROL_COMMON_TYPE;

    private LinearLayout mShowInputMessageView;
    private LinearLayout mSendContainer;
    private FrameLayout mCloseInputView;

    /**
     * Data for the current preview, keyed by type. The same map instance is handed to the listener
     * on every send, and it is emptied by clearInputView.
     */
    private Map<String, Object> mSendCache = new HashMap<>();

    private MessageControlBar.OnInputPanelListener mOnInputPanelListener;

    public MessageInputView(@NonNull Context context) {
        this(context, null);
    }

    public MessageInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stores the listener and type and then builds the send buttons. initSendView adds views to
     * mSendContainer without removing existing ones.
     */
    public void setOnInputPanelListener(MessageControlBar.OnInputPanelListener listener, int type) {
        mOnInputPanelListener = listener;
        mInputType = type;
        initSendView();
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_message_input, this);
        mShowInputMessageView = view.findViewById(R.id.ll_show_input_container);
        mSendContainer = view.findViewById(R.id.ll_send_container);
        mCloseInputView = view.findViewById(R.id.iv_control_input_close);
        mCloseInputView.setOnClickListener(this);
    }

    /**
     * Builds one or two send buttons, each an icon above a 16dp label, according to mInputType.
     * Every click hands mSendCache to the listener.
     */
    private void initSendView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every button gets weight 1 with WRAP_CONTENT width, so the spare width of the row is
        // split evenly between the buttons.
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        // The single type gets two buttons. The no-mark button sends with the flag set to true,
        // and the secret button sends with false.
        if (mInputType == MessageHelperView.CONTTROL_SINGLE_TYPE) {
            TextView noMarkView = new TextView(getContext());
            noMarkView.setText(getResources().getText(R.string.input_no_mark_send));
            noMarkView.setTextColor(getResources().getColor(R.color.c20));
            noMarkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            noMarkView.setGravity(Gravity.CENTER);
            noMarkView.setCompoundDrawablePadding(ScreenUtil.dp2px(12));
            Drawable noMarkDrawable = getResources().getDrawable(R.drawable.icon_no_mark_send);
            noMarkDrawable.setBounds(0, 0, noMarkDrawable.getMinimumWidth(), noMarkDrawable.getMinimumHeight());
            noMarkView.setCompoundDrawables(null, noMarkDrawable, null, null);
            noMarkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInputPanelListener != null) {
                        mOnInputPanelListener.onSendInputRequest(mSendCache, true);
                    }
                }
            });
            mSendContainer.addView(noMarkView, params);

            TextView secretView = new TextView(getContext());
            secretView.setText(getResources().getText(R.string.input_secret_send));
            secretView.setTextColor(getResources().getColor(R.color.c20));
            secretView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            secretView.setGravity(Gravity.CENTER);
            secretView.setCompoundDrawablePadding(ScreenUtil.dp2px(12));
            Drawable secretDrawable = getResources().getDrawable(R.drawable.icon_secret_send);
            secretDrawable.setBounds(0, 0, secretDrawable.getMinimumWidth(), secretDrawable.getMinimumHeight());
            secretView.setCompoundDrawables(null, secretDrawable, null, null);
            secretView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInputPanelListener != null) {
                        mOnInputPanelListener.onSendInputRequest(mSendCache, false);
                    }
                }
            });
            mSendContainer.addView(secretView, params);
        } else if (mInputType == MessageHelperView.CONTTROL_GROUP_TYPE) {
            TextView secretView = new TextView(getContext());
            secretView.setText(getResources().getText(R.string.input_secret_send));
            secretView.setTextColor(getResources().getColor(R.color.c20));
            secretView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            secretView.setGravity(Gravity.CENTER);
            secretView.setCompoundDrawablePadding(ScreenUtil.dp2px(12));
            Drawable secretDrawable = getResources().getDrawable(R.drawable.icon_secret_send);
            secretDrawable.setBounds(0, 0, secretDrawable.getMinimumWidth(), secretDrawable.getMinimumHeight());
            secretView.setCompoundDrawables(null, secretDrawable, null, null);
            secretView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInputPanelListener != null) {
                        mOnInputPanelListener.onSendInputRequest(mSendCache, false);
                    }
                }
            });
            mSendContainer.addView(secretView, params);
        } else if (mInputType == MessageHelperView.CONTTROL_REPLY_TYPE) {
            TextView secretView = new TextView(getContext());
            secretView.setText(getResources().getText(R.string.input_secret_send));
            secretView.setTextColor(getResources().getColor(R.color.c20));
            secretView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            secretView.setGravity(Gravity.CENTER);
            secretView.setCompoundDrawablePadding(ScreenUtil.dp2px(12));
            Drawable secretDrawable = getResources().getDrawable(R.drawable.icon_secret_send);
            secretDrawable.setBounds(0, 0, secretDrawable.getMinimumWidth(), secretDrawable.getMinimumHeight());
            secretView.setCompoundDrawables(null, secretDrawable, null, null);
            secretView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInputPanelListener != null) {
                        mOnInputPanelListener.onSendInputRequest(mSendCache, false);
                    }
                }
            });
            mSendContainer.addView(secretView, params);
        } else {
            TextView sendView = new TextView(getContext());
            sendView.setText(getResources().getText(R.string.input_common_send));
            sendView.setTextColor(getResources().getColor(R.color.c20));
            sendView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            sendView.setGravity(Gravity.CENTER);
            sendView.setCompoundDrawablePadding(ScreenUtil.dp2px(12));
            Drawable sendDrawable = getResources().getDrawable(R.drawable.icon_common_send);
            sendDrawable.setBounds(0, 0, sendDrawable.getMinimumWidth(), sendDrawable.getMinimumHeight());
            sendView.setCompoundDrawables(null, sendDrawable, null, null);
            sendView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInputPanelListener != null) {
                        mOnInputPanelListener.onSendInputRequest(mSendCache, false);
                    }
                }
            });
            mSendContainer.addView(sendView, params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.iv_control_input_close) {
            closeInputSendView();
            if (mOnInputPanelListener != null) {
                mOnInputPanelListener.onHelperAction(MessageControlBar.OnInputPanelListener.TAG_CLOSE);
            }
        }
    }

    /**
     * Clears the data and the previews together, so that the two stay matched.
     */
    private void clearInputView() {
        mSendCache.clear();
        mShowInputMessageView.removeAllViews();
    }

    /**
     * Shows a single preview. Any earlier preview and its data are cleared first, so afterwards
     * the cache holds only type mapped to object. A null view or object changes nothing; null
     * params use the default layout params.
     */
    public void addInputView(View view, String type, Object object, LinearLayout.LayoutParams params) {
        if (view == null || object == null) return;
        if (mShowInputMessageView.getChildCount() > 0 || !mSendCache.isEmpty()) {
            clearInputView();
        }
        mSendCache.put(type, object);
        if (params == null) {
            mShowInputMessageView.addView(view);
        } else {
            mShowInputMessageView.addView(view, params);
        }
    }

    /**
     * Like addInputView, but a single view stands for every entry of cache, which is copied into
     * mSendCache after the old contents are cleared. A null or empty cache changes nothing.
     */
    public void addInputViewGroup(ViewGroup view, Map<String, Object> cache, LinearLayout.LayoutParams params) {
        if (view == null || cache == null || cache.isEmpty()) return;
        if (mShowInputMessageView.getChildCount() > 0 || !mSendCache.isEmpty()) {
            clearInputView();
        }
        mSendCache.putAll(cache);
        if (params == null) {
            mShowInputMessageView.addView(view);
        } else {
            mShowInputMessageView.addView(view, params);
        }
    }

    /**
     * Removes one preview and its key, but only while previews exist. A blank type changes
     * nothing.
     */
    public void deleteInputView(View view, String type) {
        if (view == null || TextUtils.isEmpty(type)) return;
        if (mShowInputMessageView.getChildCount() > 0) {
            mSendCache.remove(type);
            mShowInputMessageView.removeView(view);
        }
        // The strip closes when either side becomes empty. For example, after addInputViewGroup
        // with two keys and one view, deleting that view with one key leaves no children, so the
        // strip closes and the remaining key is cleared as well.
        if (mSendCache.isEmpty() || mShowInputMessageView.getChildCount() == 0) {
            closeInputSendView();
            if (mOnInputPanelListener != null) {
                mOnInputPanelListener.onHelperAction(MessageControlBar.OnInputPanelListener.TAG_CLOSE);
            }
        }
    }

    /**
     * The first call attaches this view to viewGroup. Later calls ignore the argument and only
     * make the view visible again.
     */
    public void showInputSendView(ViewGroup viewGroup) {
        if (getParent() == null) {
            viewGroup.addView(this);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the previews and data, and hides the view only if it has been attached to a parent.
     * The view stays in its parent.
     */
    public void closeInputSendView() {
        clearInputView();
        if (getParent() != null) {
            setVisibility(GONE);
        }
    }

    /**
     * True only when the view is attached to a parent and isShown reports that it and its
     * ancestors are visible.
     */
    public boolean isShowInputSendView() {
        if (getParent() != null) {
            View view = (View) getParent();
            if (view != null && isShown()) {
                return true;
            }
        }
        return false;
    }
}

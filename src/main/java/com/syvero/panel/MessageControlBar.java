/*
 * Builds a chat input bar: a vertical layout with a control row (helper icon, icon strip, edit
 * field with a placeholder, edit/emoji toggle icon, send button) above a PanelContainer that hosts
 * the emoji panel. Typed text lives in only one of two views at a time. When the edit field loses
 * focus, its text moves into the placeholder TextView and the field is cleared; when it gains
 * focus, the text moves back. Taps on the field or placeholder call selectEdit(true). The
 * mKeyBoardShown flag is shared by selectEdit, selectPanel, hidePanel and hideKeyBoard, and these
 * decide between the keyboard and the emoji panel. setOnInputPanelListener should be called after
 * construction: it builds the icon strip for the input type and hands the listener to the helper
 * and input-send views.
 */
package com.syvero.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.bean.ItemApp;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.model.PanelModel;
import com.syvero.panel.utils.NoticeFastClickUtils;
import com.syvero.panel.widgets.AutoComputerInputMethodHeightView;
import com.syvero.panel.widgets.ChatEditText;
import com.syvero.panel.widgets.MessageHelperView;
import com.syvero.panel.widgets.MessageInputPop;
import com.syvero.panel.widgets.MessageInputView;
import com.syvero.panel.widgets.TextProgressBar;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for its own icons and as the OnPanelItemClickListener that the
 * panel container receives through showPanel and onTextChanged.
 */
public class MessageControlBar extends AutoComputerInputMethodHeightView implements View.OnClickListener,
        OnPanelItemClickListener {

    /**
     * Null until setOnInputPanelListener runs; the touch, text-watcher and click handlers in this
     * class check for null before calling it.
     */
    private OnInputPanelListener mOnInputPanelListener;
    /**
     * Kept by this class, not read from the input method. It is set true by selectEdit(true) and
     * by selectPanel when it shows the keyboard. It is set false by hidePanel, hideKeyBoard,
     * selectEdit(false), and selectPanel when it switches to the emoji panel.
     */
    private boolean mKeyBoardShown;
    private PanelContainer mPanelContainer;
    private ImageView mIvHelper;

    private LinearLayout mLlControlIcon;
    /**
     * Holds the text only while focused; when unfocused, the text sits in mEditPlaceHolder
     * instead.
     */
    private ChatEditText mEditText;
    private TextView mEditPlaceHolder;
    private ImageView mEditIcon;
    private InputMethodManager inputManager;
    private TextView mSendBtn;
    /**
     * Chooses which icons initControlView builds, and is passed on to the helper and input-send
     * views.
     */
    private int mInputType;
    private MessageHelperView mHelperView;
    /**
     * Host for the helper and input-send views; when null, this bar's parent is used instead.
     */
    private ViewGroup mShowHelperViewGroup;
    private MessageInputView mInputSendView;

    public MessageControlBar(Context context) {
        this(context, null);
    }

    public MessageControlBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // initView runs before setListener because the listeners attach to views that are found
        // while inflating.
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView();
        setListener();
    }

    /**
     * 加载聊天功能区布局文件
     */
    private void initView() {
        // Added first so the control row sits above the panel container in this vertical layout.
        addView(getControlView());

        mPanelContainer = new PanelContainer(getContext());
        int bgColor = ThemeConfigUtil.getColor("backgroundColor");
        mPanelContainer.setBackgroundColor(bgColor);
        addView(mPanelContainer);
        // Both are created here without a listener; setOnInputPanelListener later gives them the
        // listener and input type.
        mHelperView = new MessageHelperView(getContext());
        mInputSendView = new MessageInputView(getContext());
    }

    private View getControlView() {
        // Inflated with no parent, so the root's layout_ attributes are not applied and addView
        // uses this layout's default params.
        View controlView = View.inflate(getContext(), R.layout.view_message_control_bar, null);
        findViewFromControlView(controlView);
        return controlView;
    }

    private void findViewFromControlView(View controlView) {
        int sendBgColor = ThemeConfigUtil.getColor("input_outbackgroundColor");
        controlView.findViewById(R.id.send_container).setBackgroundColor(sendBgColor);
        mIvHelper = controlView.findViewById(R.id.iv_helper_icon);
        mLlControlIcon = controlView.findViewById(R.id.ll_control_icon);
        mEditText = controlView.findViewById(R.id.et_content);
        mEditPlaceHolder = controlView.findViewById(R.id.edit_place_holder);
        RelativeLayout editContainer = controlView.findViewById(R.id.fl_edit_container);
        // Only a GradientDrawable background is recolored; any other background is left as the
        // layout gives it.
        if (editContainer.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) editContainer.getBackground();
            drawable.setColor(ThemeConfigUtil.getColor("input_backgroundColor"));
        }
        inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mEditIcon = controlView.findViewById(R.id.iv_edit_icon);
        mSendBtn = controlView.findViewById(R.id.tv_send);
        // Hidden and disabled at first: selectEdit(true) makes it visible, and the text watcher
        // enables it once the text is not blank.
        mSendBtn.setVisibility(View.GONE);
        mSendBtn.setEnabled(false);

        setCursorColor();
    }

    public void setHelperViewGroup(ViewGroup viewGroup) {
        mShowHelperViewGroup = viewGroup;
    }

    private void setListener() {
        mIvHelper.setOnClickListener(this);
        mEditIcon.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        // Every touch event, not just the first, calls selectEdit(true), which restores
        // focusability that hidePanel removed. Returning false lets the EditText still handle the
        // touch, for example to place the cursor. onTagChanged fires only on ACTION_DOWN, so it
        // runs once per gesture.
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectEdit(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        mOnInputPanelListener != null) {
                    mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
                }
                return false;
            }
        });
        // Tapping the placeholder focuses the edit field, so the focus listener below moves the
        // placeholder's text into the field.
        mEditPlaceHolder.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectEdit(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        mOnInputPanelListener != null) {
                    mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
                }
                return false;
            }
        });
        // Example: the user types "hi" and focus is lost. The placeholder then shows "hi" and the
        // field is emptied. When focus returns, appendString("hi") runs while the field has focus,
        // so it appends to the editable text, and then the placeholder is cleared.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                //失去焦点时，也隐藏panel面板
                hidePanel();
                mEditPlaceHolder.setVisibility(VISIBLE);
                //失去焦点的时候，将输入框的内容显示在placehoder
                mEditPlaceHolder.setText(mEditText.getText().toString());
                //清空输入框的数据
                mEditText.setText("");
            } else {
                mEditPlaceHolder.setVisibility(GONE);
                //获取焦点的时候，将placehoder的内容添加在输入框中
                appendString(mEditPlaceHolder.getText().toString());
                mEditPlaceHolder.setText("");
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text such as "  " trims to empty, so send stays disabled.
                mSendBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                if (mPanelContainer != null) {
                    // The panel container gets the full text on every change, together with this
                    // bar as its item-click listener.
                    mPanelContainer.onTextChanged(s.toString(), MessageControlBar.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is blanked whenever the placeholder holds text, so the hint and the
                // moved text never show at the same time.
                if (!TextUtils.isEmpty(mEditPlaceHolder.getText())) {
                    mEditText.setHint("");
                } else {
                    mEditText.setHint(getResources().getString(R.string.please_input_message_text_quick_hint));
                }
                if (mOnInputPanelListener != null) {
                    mOnInputPanelListener.onAfterTextChanged(s);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click that the utility flags as a fast repeat for this view id is dropped, and the
        // stored click time is cleared.
        if (NoticeFastClickUtils.isFastDoubleClick(v.getId())) {
            NoticeFastClickUtils.clearLastClickTime();
            return;
        }
        int curId = v.getId();
        if (curId == R.id.iv_helper_icon) {
            // The emoji panel and keyboard are closed before the helper view opens.
            hidePanel();
            showHelperView();
        } else if (curId == R.id.iv_edit_icon) {
            selectPanel();
        } else if (curId == R.id.tv_send) {
            // Blank text shows a toast instead of sending. In both cases clearString empties the
            // field and the placeholder afterwards.
            String text = mEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                if (mOnInputPanelListener != null) {
                    mOnInputPanelListener.onSendTextRequest(text, null, false);
                }
            } else {
                ToastUtil.showTextViewPrompt(R.string.send_content_not_empty);
            }
            clearString();
        }
    }

    @Deprecated
    public void onPermissionGranted(int action, List<String> perms) {

    }

    @Deprecated
    public void onPermissionDenied(int action, List<String> perms) {

    }

    @Deprecated
    public void insertInAtFeed(String feedName) {

    }

    /***
     * 隐藏面板和软键盘
     *
     */
    private void hidePanel() {
        // Focusability is turned off so the field cannot take focus again by itself;
        // requestEditTextFocus turns it back on. The touch listeners still run on an unfocusable
        // but enabled view, which is how a tap reopens editing.
        mEditText.clearFocus();
        mEditText.setFocusableInTouchMode(false);
        mEditText.setFocusable(false);
        mPanelContainer.hidePanel();
        dismissKeyBoard();
        selectEdit(false);
        mKeyBoardShown = false;
    }

    /**
     * 关闭对外帮助控制View
     */
    public void hideAllControlView() {
        // Also closes the helper view and the input-send view, unlike hidePanel.
        hidePanel();
        if (mHelperView != null) {
            mHelperView.hideControlView();
            mHelperView.closeHelperView();
        }
        if (mInputSendView != null) {
            mInputSendView.closeInputSendView();
        }
    }

    /**
     * 判断操作区域是否有显示
     *
     * @return 是否有显示
     */
    public boolean isPanelShow() {
        // True if any one of the helper view, the input-send view or the panel container reports
        // that it is showing.
        boolean helperShow = mHelperView != null && mHelperView.isShowHelperView();
        boolean inputSendShown = mInputSendView != null && mInputSendView.isShowInputSendView();
        return helperShow || inputSendShown || mPanelContainer.isShown();
    }

    /**
     * 让输入框获取焦点
     */
    public void requestEditTextFocus() {
        // Focusability has to come back first, because hidePanel and hideKeyBoard turn it off and
        // an unfocusable view cannot take focus.
        mEditText.setFocusableInTouchMode(true);
        mEditText.setFocusable(true);
        if (!mEditText.hasFocus()) {
            mEditText.requestFocus();
        }
    }

    /**
     * 获取输入框
     *
     * @return mEditText
     */
    public ChatEditText getEditText() {
        return mEditText;
    }

    /**
     * 选择输入框状态
     */
    public void selectEdit(boolean isEdit) {
        // The flag is set before the branches. The true branch requests focus, which triggers the
        // focus listener to pull the placeholder text into the field. It then replaces the icon
        // strip with the edit icon and the send button. The false branch restores the strip.
        mKeyBoardShown = isEdit;
        if (isEdit) {
            requestEditTextFocus();
            showKeyBoard(mPanelContainer);
            mLlControlIcon.setVisibility(GONE);
            mEditIcon.setVisibility(VISIBLE);
            mSendBtn.setVisibility(VISIBLE);
            mEditIcon.setImageResource(R.drawable.icon_input_edit_gif);
        } else {
            dismissKeyBoard();
            mLlControlIcon.setVisibility(VISIBLE);
            mEditIcon.setVisibility(GONE);
            mSendBtn.setVisibility(GONE);
        }
    }

    /**
     * Toggles between the keyboard and the emoji panel based on mKeyBoardShown. Example: after
     * selectEdit(true) the flag is true, so a tap shows the keyboard icon, dismisses the keyboard,
     * opens the emoji panel and sets the flag false. The next tap takes the else branch, shows the
     * GIF icon, requests the keyboard and sets the flag true.
     */
    private void selectPanel() {
        requestEditTextFocus();
        if (mOnInputPanelListener != null) {
            mOnInputPanelListener.onTagChanged(OnInputPanelListener.TAG_EMPTY);
        }
        if (mKeyBoardShown) {
            mEditIcon.setImageResource(R.drawable.icon_input_edit_keyboard);
            dismissKeyBoard();
            mKeyBoardShown = false;
            mPanelContainer.showPanel(PanelContainer.STYLE_EMOJI, this);
        } else {
            mEditIcon.setImageResource(R.drawable.icon_input_edit_gif);
            if (inputManager != null) {
                inputManager.showSoftInput(mEditText, 0);
                // The same show request is repeated once 200 ms later from the Timer's own thread,
                // which then ends.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        inputManager.showSoftInput(mEditText, 0);
                        timer.cancel();
                    }
                }, 200);
            }
            mKeyBoardShown = true;
        }
    }

    /**
     * 判断软键盘是否显示
     *
     * @return 是否显示
     */
    public boolean isKeyBoardShow() {
        // Returns the tracked flag; it does not query the system.
        return mKeyBoardShown;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        // Does nothing unless the flag is true. Unlike hidePanel, it leaves the panel container
        // and the icon row as they are.
        if (mKeyBoardShown) {
            mEditText.clearFocus();
            mEditText.setFocusableInTouchMode(false);
            mEditText.setFocusable(false);
            dismissKeyBoard();
            mKeyBoardShown = false;
        }
    }

    private void showHelperView() {
        // The listener and input type are passed only when the view is created here; the instance
        // made in initView gets them from setOnInputPanelListener.
        if (mHelperView == null) {
            mHelperView = new MessageHelperView(getContext());
            mHelperView.showPanelView(mOnInputPanelListener, mInputType);
        }
        // The cast assumes the parent is a ViewGroup when no host group has been set.
        mHelperView.showHelperView(mShowHelperViewGroup == null ? (ViewGroup) getParent() : mShowHelperViewGroup);
    }

    private void showInputSendView() {
        if (mInputSendView == null) {
            mInputSendView = new MessageInputView(getContext());
            mInputSendView.setOnInputPanelListener(mOnInputPanelListener, mInputType);
        }
        mInputSendView.showInputSendView(mShowHelperViewGroup == null ? (ViewGroup) getParent() : mShowHelperViewGroup);
    }

    /**
     * When unfocused, this replaces the placeholder text rather than appending to it. For example,
     * with placeholder "ab", appendString("c") leaves "c". When focused, it appends at the end of
     * the text, not at the cursor.
     */
    public void appendString(String appendStr) {
        if (!mEditText.hasFocus()) {
            //失去焦点时，当输入框的内容显示在placeholder，清空输入框内容
            mEditPlaceHolder.setText(appendStr);
            mEditText.setText("");
        } else {
            if (mEditText != null && mEditText.getEditableText() != null) {
                mEditText.getEditableText().append(appendStr);
            }
        }
    }

    public void clearString() {
        mEditPlaceHolder.setText("");
        // Clearing the field fires the text watcher, which disables send.
        mEditText.setText("");
    }

    /**
     * A non-empty placeholder takes priority over the field. The focus listener moves text between
     * the two, so only one normally holds text.
     */
    public String getChatEditText() {
        if (mEditPlaceHolder != null && !TextUtils.isEmpty(mEditPlaceHolder.getText()))
            return mEditPlaceHolder.getText().toString();
        else if (mEditText != null && mEditText.getText() != null) {
            return mEditText.getText().toString();
        } else {
            return "";
        }
    }

    public ViewGroup getActionContainer() {
        return this;
    }

    @Deprecated
    public void setSwitchAllow(boolean isSwitchAllow) {
    }

    /**
     * Type 9 with an EmojiItem whose pack id is "0" or "-2" inserts the emoji. Type 14 sends
     * exactly as the send button does. Type 0 deletes through a key event. Any other type is
     * ignored.
     */
    @Override
    public void onPanelItemClick(int type, int position, Object item, long time, String tag) {
        if (type == 9 && item instanceof EmojiItem) {
            EmojiItem itemEmoji = (EmojiItem) item;
            if ("0".equals(itemEmoji.getTagPackId()) ||
                    "-2".equals(itemEmoji.getTagPackId())) {
                //插入消息框中
                insertInEditText(itemEmoji);
            }
        } else if (type == 14) {
            String text = mEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                if (mOnInputPanelListener != null) {
                    mOnInputPanelListener.onSendTextRequest(text, null, false);
                }
            } else {
                ToastUtil.showTextViewPrompt(R.string.send_content_not_empty);
            }
            clearString();
        } else if (type == 0) {
            // Only a key-down with KEYCODE_DEL is dispatched, flagged as coming from the soft
            // keyboard. The EditText handles it like a backspace at the current selection.
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            mEditText.dispatchKeyEvent(event);
        }
    }

    /**
     * Stamps the current time as the last use and marks the pack id "-2", so the item is also
     * accepted by the type-9 check later. It then adds the item to PanelModel's common emoji list
     * and inserts it at the cursor.
     */
    private void insertInEditText(EmojiItem item) {
        if (item != null) {
            item.setLastUseTime(String.valueOf(System.currentTimeMillis()));
            item.setTagPackId("-2");
            PanelModel.getInstance().addCommonEmojiItem(item);
            Editable editable = mEditText.getText();
            int cursorIndex = mEditText.getSelectionStart();
            int resId = item.getEmojiResId();
            // A resource id of zero or less falls back to a lookup by the emoji's description.
            if (resId <= 0) {
                resId = PanelModel.getInstance().getEmojiRes(item.getEmojiDesc());
            }
            Drawable drawable = PanelModel.getInstance().smallTargetResource(resId);
            ImageSpan imageSpan = new ImageSpan(drawable);
            // The description text is inserted, and an ImageSpan covers all of it: a 6-character
            // description gets a span from 0 to 6. getText therefore returns the description while
            // the drawable is displayed. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out
            // of the span.
            SpannableString spannableString = new SpannableString(item.getEmojiDesc());
            spannableString.setSpan(imageSpan, 0, item.getEmojiDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.insert(cursorIndex, spannableString);
        }
    }

    @Override
    public void onEmojiDownloadClick(ChatEmojiGridViewAdapter emojiAdapter, TextProgressBar pbDownload) {
    }

    @Override
    public void onGotoFaceShop() {
    }

    /**
     * Always reports that the panel lacks the requested permissions.
     */
    @Override
    public boolean hasPanelPermission(String... permissions) {
        return false;
    }

    /**
     * initControlView appends icons without removing earlier ones, so each call adds another set
     * to the strip.
     */
    public void setOnInputPanelListener(OnInputPanelListener onInputPanelListener, int inputType) {
        mOnInputPanelListener = onInputPanelListener;
        mInputType = inputType;
        initControlView();
        mHelperView.showPanelView(mOnInputPanelListener, mInputType);
        mInputSendView.setOnInputPanelListener(mOnInputPanelListener, mInputType);
    }

    private void initControlView() {
        // One params object is shared by every icon: wrap-content width, full row height, centered
        // vertically.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The three listed control types get four icons: GIF, picture, camera and voice. Every
        // other type gets a single keyboard icon.
        if (mInputType == MessageHelperView.CONTTROL_SINGLE_TYPE
                || mInputType == MessageHelperView.CONTTROL_GROUP_TYPE
                || mInputType == MessageHelperView.CONTTROL_REPLY_TYPE) {
            ImageView gif = new ImageView(getContext());
            gif.setImageResource(R.drawable.icon_input_edit_gif);
            gif.setPadding(ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10), 0);
            gif.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHelperView != null) {
                        // Opens the helper view's input in emoji mode with empty initial text.
                        mHelperView.showInputView(MessageInputPop.EDIT_EMOJI, "");
                    }
                }
            });
            mLlControlIcon.addView(gif, params);

            ImageView picture = new ImageView(getContext());
            picture.setImageResource(R.drawable.icon_input_edit_picture);
            picture.setPadding(ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10), 0);
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInputPanelListener != null) {
                        // true is passed as onPhotoRequest's isChoice argument.
                        mOnInputPanelListener.onPhotoRequest(true);
                    }
                }
            });
            mLlControlIcon.addView(picture, params);

            ImageView camera = new ImageView(getContext());
            camera.setImageResource(R.drawable.icon_input_edit_camera);
            camera.setPadding(ScreenUtil.dp2px(10), 0, ScreenUtil.dp2px(10), 0);
            camera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInputPanelListener != null) {
                        mOnInputPanelListener.onVideoRequest();
                    }
                }
            });
            mLlControlIcon.addView(camera, params);

            ImageView voice = new ImageView(getContext());
            voice.setImageResource(R.drawable.icon_input_edit_voice);
            // Padding only on the left, since voice is the last icon in the strip.
            voice.setPadding(ScreenUtil.dp2px(10), 0, 0, 0);
            voice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHelperView != null) {
                        mHelperView.showVoiceView();
                    }
                }
            });
            mLlControlIcon.addView(voice, params);
        } else {
            ImageView edit = new ImageView(getContext());
            edit.setImageResource(R.drawable.icon_input_edit_keyboard);
            // Right padding is added only if the strip already holds children.
            edit.setPadding(0, 0, mLlControlIcon.getChildCount() > 0 ? ScreenUtil.dp2px(10) : 0, 0);
            edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHelperView != null) {
                        mHelperView.showInputView(MessageInputPop.EDIT_COMMON, "");
                    }
                }
            });
            mLlControlIcon.addView(edit, params);
        }
    }

    /**
     * Same focus split as appendString, but it replaces the text: unfocused text goes to the
     * placeholder, and focused text goes through ChatEditText.setContent.
     */
    public void setText(String insertText) {
        if (!mEditText.hasFocus()) {
            //失去焦点时，当输入框的内容显示在placeholder，清空输入框内容
            mEditPlaceHolder.setText(insertText);
            mEditText.setText("");
        } else {
            mEditText.setContent(insertText);
        }
    }

    public void setHelperMark(String mark) {
        if (mHelperView != null) {
            mHelperView.setHelperMark(mark);
        }
    }

    public void addInputEdit(String text) {
        if (mHelperView != null) {
            // Opens the helper view's input in common-edit mode, prefilled with the text.
            mHelperView.showInputView(MessageInputPop.EDIT_COMMON, text);
        }
    }

    /**
     * 通过反射替换输入框光标的颜色
     */
    private void setCursorColor() {
        // Reads TextView's private mEditor field and builds a 2dp-wide rectangle in the theme
        // cursor color. It then finds mCursorDrawable on the editor's class chain and stores an
        // array holding that drawable twice. Any exception is swallowed, leaving the default
        // cursor.
        try {
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(mEditText);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ThemeConfigUtil.getColor("com_cursorColor"));
            drawable.setSize(ScreenUtil.dp2px(2), ViewGroup.LayoutParams.MATCH_PARENT);
            Drawable[] drawables = new Drawable[]{drawable, drawable};
            field = findEditorCursorDrawable(editor.getClass());
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception e) {
        }
    }

    /**
     * Walks up the superclasses until the canonical name matches android.widget.Editor. If none
     * matches, it returns null once the chain ends, and the caller's setAccessible then throws
     * into the empty catch.
     */
    private static Field findEditorCursorDrawable(Class editorCls) throws Exception {
        if (editorCls == null) {
            return null;
        }
        if (TextUtils.equals("android.widget.Editor", editorCls.getCanonicalName())) {
            return editorCls.getDeclaredField("mCursorDrawable");
        } else {
            return findEditorCursorDrawable(editorCls.getSuperclass());
        }
    }

    public void addHelperCustomView(View view, FrameLayout.LayoutParams layoutParams) {
        if (mHelperView != null) {
            mHelperView.addCustomView(view, layoutParams);
        }
    }

    public void onVoiceRequest(int action, long duration, PanelVoicePopWindow.OnVoiceRecordListener onVoiceRecordListener) {
        if (mHelperView != null) {
            mHelperView.onVoiceRequest(action, duration, onVoiceRecordListener);
        }
    }

    public void addInputSendView(View view, String inputkey, Object inputValue, LinearLayout.LayoutParams layoutParams) {
        if (mHelperView != null) {
            // The helper view is closed before the input-send view opens.
            mHelperView.closeHelperView();
        }
        showInputSendView();
        if (mInputSendView != null) {
            mInputSendView.addInputView(view, inputkey, inputValue, layoutParams);
        }
    }

    /**
     * Same order as addInputSendView, but adds a whole group of keyed input views at once.
     */
    public void addInputViewGroup(ViewGroup viewGroup, Map<String, Object> inputViews, LinearLayout.LayoutParams layoutParams) {
        if (mHelperView != null) {
            mHelperView.closeHelperView();
        }
        showInputSendView();
        if (mInputSendView != null) {
            mInputSendView.addInputViewGroup(viewGroup, inputViews, layoutParams);
        }
    }

    public void deleteInputView(View view, String inputKey) {
        if (mInputSendView != null) {
            mInputSendView.deleteInputView(view, inputKey);
        }
    }

    /**
     * This class itself calls only onSendTextRequest, onTagChanged, onAfterTextChanged,
     * onPhotoRequest and onVideoRequest. The listener is also passed on to the helper and
     * input-send views.
     */
    public interface OnInputPanelListener {
        /**
         * Of these tags, this class only ever sends TAG_EMPTY, from edit touches and from
         * selectPanel.
         */
        int TAG_EMPTY = -1;
        int TAG_VIDEO = 0;
        int TAG_VOICE = 3;
        int TAG_SEARCH = 4;
        int TAG_CLOSE = 5;
        int TAG_SETTING = 6;

        /**
         * Called from this class with null extras and atAll false.
         */
        boolean onSendTextRequest(String text, Map<String, Object> extras, boolean atAll);

        boolean onSendLongClickRequest(String text, Map<String, Object> extras);

        void onSendAppRequest(ItemApp app);

        void onSendGifFaceRequest(EmojiItem faceItem);

        void onPhotoRequest(boolean isChoice);

        void onVideoRequest();

        void onVoiceRequest(int action, long duration);

        void onMessageInput();

        void onFunctionRequest(TNPNoticeMenu function);

        void onFunctionIconRequest();

        void openFaceDetail(String faceName, String iconUrl);

        void onDownloadEmoji(TextProgressBar pb_download, ChatEmojiGridViewAdapter adapter);

        void onGotoFaceShop();

        boolean onInterceptTouchPanelView(MotionEvent ev);

        void onTextRequest(String text);

        void onHelperAction(int type);

        void onTagChanged(int tag);

        void onAfterTextChanged(Editable s);

        boolean onSendInputRequest(Map<String, Object> tagInputs, boolean isGroup);

        void onChatAtMember();

        void onChatEditCopy(String otherkey, String channelId);

        boolean hasPanelPermission(String... permissions);
    }
}

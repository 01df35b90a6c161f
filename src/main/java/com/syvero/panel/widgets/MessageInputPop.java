/*
 * A full-screen message input dialog. It builds an edit box sized to leave room for an emoji
 * panel, prefills the box from mContent, and opens either the soft keyboard or the emoji panel
 * according to mEditType. setContent and setEditType are only read while the view is built and the
 * window is set up, so they must be called before the dialog creates its view. The confirm button,
 * or a panel item of type 14, passes the text to mOnInputPanelListener.onTextRequest and then
 * clears and dismisses the dialog. Other panel clicks come back through onPanelItemClick, which
 * either inserts emoji as image spans or sends a delete key.
 */
package com.syvero.panel.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.panel.MessageControlBar;
import com.syvero.panel.PanelContainer;
import com.syvero.panel.R;
import com.syvero.panel.adapter.ChatEmojiGridViewAdapter;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.model.PanelModel;
import com.syvero.panel.utils.PanelHelper;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.lang.reflect.Field;

public class MessageInputPop extends BaseDialog implements View.OnClickListener, OnPanelItemClickListener {

    /**
     * Values for mEditType. EDIT_COMMON opens the keyboard first. Any other value opens the emoji
     * panel first and also skips the resize soft-input mode in initWindow.
     */
    public static int EDIT_COMMON = 0;
    public static int EDIT_EMOJI = 1;

    private PanelContainer mPanelContainer;
    private ImageView mSwitchGif;
    private ImageView mSwitchNewLine;
    private TextView mCancelView;
    private TextView mConfirmView;
    private ChatEditText mEditText;
    private FrameLayout mControlContainer;
    private AutoComputerInputMethodHeightView mInputContainer;
    private FrameLayout mEditContainer;// 编辑区域

    /**
     * Text that initEdit inserts into the editor. It has to be set through setContent before the
     * view is built.
     */
    private String mContent;
    private int mEditType = EDIT_COMMON;

    private MessageControlBar.OnInputPanelListener mOnInputPanelListener;

    @Override
    public View onCreateDialogView() {
        return initView(getActivity());
    }

    /**
     * Inflates the layout, attaches a new PanelContainer, sizes the edit area and then wires the
     * listeners. initEdit runs in the middle of this and already uses mInputContainer and
     * mPanelContainer, so both must be assigned before it is called.
     */
    private View initView(Context context) {
        View view = View.inflate(context, R.layout.pop_message_input, null);
        mInputContainer = view.findViewById(R.id.pop_input_container);
        mControlContainer = view.findViewById(R.id.panel_container);

        mPanelContainer = new PanelContainer(context);
        mControlContainer.addView(mPanelContainer);

        mEditContainer = view.findViewById(R.id.fl_pop_input_content_edit);
        ViewGroup.LayoutParams params = mEditContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The edit area gets whatever height is left after a 90dp bar, the status bar and the
        // panel height. For example, a 1920px screen minus 270px, 72px and 800px leaves 778px.
        int height = ScreenUtil.heightPixels - ScreenUtil.dp2px(90) - ScreenUtil.getStatusBarHeight() - PanelHelper.getPanelContainerHeight(context.getApplicationContext());
        // If those fixed parts are taller than the screen, the result would be negative, so a
        // fixed 300dp is used instead.
        if(height < 0){
            height = ScreenUtil.dp2px(300);
        }
        params.height = height;
        mEditContainer.setLayoutParams(params);

        mEditText = view.findViewById(R.id.pop_input_content_edit);
        // Besides setting the cursor drawable, this also recolours the edit background through
        // initEditSkin.
        setCursorColor();
        initEdit();

        mCancelView = view.findViewById(R.id.pop_input_cancel);
        mCancelView.setOnClickListener(this);
        mConfirmView = view.findViewById(R.id.pop_input_confirm);
        mConfirmView.setOnClickListener(this);
        String text = "";
        if (mEditText.getEditableText() != null) {
            text = mEditText.getEditableText().toString();
        }
        // The confirm button starts out enabled only when the prefilled text has non-whitespace
        // characters; for example, "  " leaves it disabled. After that, the TextWatcher below
        // keeps the button in step with each edit.
        mConfirmView.setEnabled(!TextUtils.isEmpty(text.trim()));

        mSwitchGif = view.findViewById(R.id.iv_input_pop_gif);
        mSwitchGif.setOnClickListener(this);
        mSwitchNewLine = view.findViewById(R.id.iv_input_pop_new_line);
        mSwitchNewLine.setOnClickListener(this);

        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                requestEditTextFocus();
                mInputContainer.showKeyBoard(mPanelContainer);
                // Returning false lets the EditText still handle the touch itself, for example to
                // place the cursor, after the keyboard has been requested.
                return false;
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEditText.isShown()) {// 不在隐藏状态下的edittext此方法才生效
                    if (!hasFocus) {
                        mEditText.clearFocus();
                    }
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mConfirmView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    /**
     * Changes the fill colour only when the layout background is a GradientDrawable; any other
     * background is left as it is.
     */
    private void initEditSkin() {
        if (mEditContainer.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) mEditContainer.getBackground();
            drawable.setColor(ThemeConfigUtil.getColor("input_backgroundColor"));
        }
    }

    /**
     * Focuses the editor, inserts mContent at the cursor, and then opens the keyboard or the emoji
     * panel. Both choices depend on values that must already be set.
     */
    private void initEdit() {
        requestEditTextFocus();

        // get EditText cursor index
        int cursorIndex = mEditText.getSelectionStart();
        if (!TextUtils.isEmpty(mContent) && mEditText.getEditableText() != null) {
            // The pattern matches one to three non-bracket characters inside square brackets, such
            // as "[ab]". The text is converted through PanelModel before being inserted at the
            // cursor.
            mEditText.getEditableText().insert(cursorIndex, (PanelModel.getInstance().getExpressionString(mContent, "\\[[^\\[\\]]{1,3}\\]", null, null)));
        }
        if (mEditType == EDIT_COMMON) {
            mInputContainer.showKeyBoard(mPanelContainer);
        } else {
            mPanelContainer.showPanel(PanelContainer.STYLE_EMOJI, this);
        }
    }

    @Override
    protected void initWindow(Window window) {
        // Makes the dialog window black, removes the decor padding and stretches the window to
        // fill the screen. Adjust-resize is only set for EDIT_COMMON, where the keyboard is shown
        // first.
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            if (null == window.getDecorView()) {
                return;
            }

            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            if (mEditType == EDIT_COMMON) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) {
            // After the dialog closes, the host activity's window is told to keep the soft
            // keyboard hidden.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    // 检查用户权限
    @Override
    public boolean hasPanelPermission(String... permission) {
        // 该弹窗不做权限检查。直接返回false
        return false;
    }


    public void setOnInputPanelListener(MessageControlBar.OnInputPanelListener onInputPanelListener) {
        this.mOnInputPanelListener = onInputPanelListener;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setEditType(int editType) {
        mEditType = editType;
    }

    /**
     * Makes the editor focusable again before asking for focus, and only requests focus when it
     * does not already hold it.
     */
    private void requestEditTextFocus() {
        mEditText.setFocusableInTouchMode(true);
        mEditText.setFocusable(true);
        if (!mEditText.hasFocus()) {
            mEditText.requestFocus();
        }
    }

    /**
     * Uses reflection to read the TextView's internal editor and replace its cursor drawables with
     * a 2dp-wide rectangle in the theme cursor colour. The same drawable fills both array slots.
     */
    private void setCursorColor() {
        try {
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(mEditText);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ThemeConfigUtil.getColor("com_cursorColor"));
            drawable.setSize(ScreenUtil.dp2px(2), -1);
            Drawable[] drawables = new Drawable[]{drawable, drawable};

            field = findEditorCursorDrawable(editor.getClass());
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception ignored) {
        }
        initEditSkin();
    }

    /**
     * Walks up the superclass chain until a class with this canonical name is found and returns
     * its cursor field. It returns null once the chain runs out.
     */
    private static Field findEditorCursorDrawable(Class type) throws Exception {
        if (type == null) return null;
        if (TextUtils.equals("android.widget.Editor", type.getCanonicalName())) {
            return type.getDeclaredField("mCursorDrawable");
        }
        return findEditorCursorDrawable(type.getSuperclass());
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.pop_input_cancel) {
            clearString();
        } else if (id == R.id.pop_input_confirm) {
            if (mOnInputPanelListener != null) {
                // The text is sent untrimmed here, whereas the type 14 path in onPanelItemClick
                // trims it and skips empty text.
                mOnInputPanelListener.onTextRequest(mEditText.getText().toString());
            }
            clearString();
        } else if (id == R.id.iv_input_pop_gif) {
            mInputContainer.dismissKeyBoard();
            // A panel that already holds children is shown again as it is; otherwise the emoji
            // panel is built with this dialog as the click listener.
            if (mPanelContainer.getChildCount() > 0) {
                mPanelContainer.showPanel();
            } else {
                mPanelContainer.showPanel(PanelContainer.STYLE_EMOJI, this);
            }
        } else if (id == R.id.iv_input_pop_new_line) {
            if (mEditText.getEditableText() != null) {
                mEditText.getEditableText().append("\n");
            }
        }
    }

    /**
     * Setting empty text also triggers the TextWatcher, and confirm is disabled explicitly before
     * dismissing.
     */
    private void clearString() {
        mEditText.setText("");
        mConfirmView.setEnabled(false);
        dismiss();
    }

    @Override
    public void onPanelItemClick(int type, int position, Object item, long time, String tag) {
        if (type == 9 && item instanceof EmojiItem) {
            EmojiItem itemEmoji = (EmojiItem) item;
            // Only items whose pack id is "0" or "-2" are inserted. insertInEditText retags each
            // inserted item as "-2", so an item reused later still passes this check.
            if ("0".equals(itemEmoji.getTagPackId()) || "-2".equals(itemEmoji.getTagPackId())) {
                insertInEditText(itemEmoji);
            }
        } else if (type == 14) {
            String text = mEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                if (mOnInputPanelListener != null) {
                    mOnInputPanelListener.onTextRequest(text);
                }
                clearString();
            }
        } else if (type == 0) {
            // A KEYCODE_DEL down event sent to the editor removes the text before the cursor, in
            // the same way a soft keyboard's delete key does.
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            mEditText.dispatchKeyEvent(event);
        }
    }

    /**
     * Records the emoji as recently used and inserts it at the cursor as its description text,
     * covered by an ImageSpan.
     */
    private void insertInEditText(EmojiItem item) {
        if (item == null || TextUtils.isEmpty(item.getEmojiDesc())) {
            return;
        }
        item.setLastUseTime(String.valueOf(System.currentTimeMillis()));
        item.setTagPackId("-2");
        // Stamps the item with the current time and pack id "-2" before handing it to PanelModel's
        // common emoji list.
        PanelModel.getInstance().addCommonEmojiItem(item);
        Editable editable = mEditText.getText();
        int cursorIndex = mEditText.getSelectionStart();
        int resId = item.getEmojiResId();
        // A resource id of zero or less means the item has none of its own, so one is looked up
        // from the description.
        if (resId <= 0) {
            resId = PanelModel.getInstance().getEmojiRes(item.getEmojiDesc());
        }
        Drawable drawable = PanelModel.getInstance().smallTargetResource(resId);
        ImageSpan imageSpan = new ImageSpan(drawable);
        SpannableString spannableString = new SpannableString(item.getEmojiDesc());
        // The span covers the whole description, so the editor holds the plain text, for example
        // "[ab]", while showing the image. getText() therefore returns the text form.
        spannableString.setSpan(imageSpan, 0, item.getEmojiDesc().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(cursorIndex, spannableString);
    }

    @Override
    public void onEmojiDownloadClick(ChatEmojiGridViewAdapter chatEmojiGridViewAdapter, TextProgressBar textProgressBar) {

    }

    @Override
    public void onGotoFaceShop() {

    }

}

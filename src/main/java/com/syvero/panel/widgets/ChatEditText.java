package com.syvero.panel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.syvero.panel.model.PanelModel;

/**
 * The message input field: content set with emoji codes shows their images.
 */
public class ChatEditText extends EditText {

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the text, emoji codes shown as images, with the cursor at the end. */
    public void setContent(String content) {
        setText(PanelModel.getInstance().getExpressionString(content == null ? "" : content, "\\[[^\\[\\]]{1,3}\\]", null, null));
        setSelection(getText().length());
    }
}

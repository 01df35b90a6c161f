package com.syvero.tcard.utils;

import android.graphics.PorterDuff;
import android.widget.EditText;

import com.syvero.tutils.ThemeConfigUtil;

/**
 * Edit field looks of the card screens.
 */
public final class EditTextLengthFilter {

    private EditTextLengthFilter() {
    }

    /** Tints the field's cursor with the theme's cursor colour. */
    public static void setCursorDrawableColor(EditText editText) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && editText.getTextCursorDrawable() != null) {
            editText.getTextCursorDrawable().setColorFilter(ThemeConfigUtil.getColor("com_cursorColor"), PorterDuff.Mode.SRC_IN);
        }
    }
}

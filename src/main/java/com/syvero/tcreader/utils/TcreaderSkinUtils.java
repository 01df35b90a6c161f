/*
 * Applies theme colors to views, looking each color up in ThemeConfigUtil by a key; the constants
 * are the keys callers pass in.
 */
package com.syvero.tcreader.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;

public class TcreaderSkinUtils {
    public static final String COLOR_BLACK_BACKGROUND = "backgroundColor";
    public static final String COLOR_GRAY_BACKGROUND = "com_cursorColor";
    public static final String COLOR_LINE_COLOR = "separator_color";
    public static final String COLOR_GRAY_TEXTCOLOR = "text_subtitle_color";
    public static final String COLOR_WHITE_TEXTCOLOR = "text_main_color";
    public static final String COLOR_HITE_TEXTCOLOR = "text_placeholder_color";
    public static final String COLOR_BUTTON_TEXTCOLOR = "txt_button_Color";

    /**
     * Each setter does nothing when the view is null or the key is empty, so callers need no
     * checks of their own.
     */
    public static void setViewBackGround(View view, String resKey) {

        if (view == null || TextUtils.isEmpty(resKey))
            return;
        int color = ThemeConfigUtil.getColor(resKey);
        view.setBackgroundColor(color);
    }

    public static void setTextViewColor(TextView textview, String resKey) {
        if (textview == null || TextUtils.isEmpty(resKey))
            return;
        int color = ThemeConfigUtil.getColor(resKey);
        textview.setTextColor(color);

    }

    /**
     * Sets the hint color of the TextView, not its text color.
     */
    public static void setTextHiteColor(TextView textview, String resKey) {
        if (textview == null || TextUtils.isEmpty(resKey))
            return;
        int color = ThemeConfigUtil.getColor(resKey);
        textview.setHintTextColor(color);
    }
}

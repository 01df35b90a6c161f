/*
 * Paints a view's background, or a text view's text, with the theme colour of a given name looked
 * up through ThemeConfigUtil. A name with no colour gives -1, which paints opaque white.
 */
package com.syvero.vcard.utils;

import android.view.View;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;

/**
 * Theme colours, by name, on the card screens' views.
 */
public final class VcardSkinUtils {

    private VcardSkinUtils() {
    }

    public static void setBlackBackGround(View view, String colorName) {
        view.setBackgroundColor(ThemeConfigUtil.getColor(colorName));
    }

    public static void setTextViewColor(TextView textView, String colorName) {
        textView.setTextColor(ThemeConfigUtil.getColor(colorName));
    }
}

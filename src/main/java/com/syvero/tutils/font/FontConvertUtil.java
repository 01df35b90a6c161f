package com.syvero.tutils.font;

import android.text.TextUtils;

import com.syvero.tutils.SPUtils;
import com.syvero.tutils.TAppManager;

/**
 * Sizes for a UI specification (DX1 titles, DX2 body text) that follow the user's font scale.
 */
public final class FontConvertUtil {

    /** SPUtils key of the text scale chosen on the font size screen. */
    public static final String FONT_SCALE_KEY = "font_scale";

    private FontConvertUtil() {
    }

    /** The base size scaled by the font scale of the system settings and the one chosen in the app. */
    public static float getRealFloatValue(String specification, float base) {
        return base * TAppManager.getContext().getResources().getConfiguration().fontScale * getFontScale();
    }

    /** The scale chosen on the font size screen, 1 until one is chosen. */
    public static float getFontScale() {
        String scale = SPUtils.getInstance().getString(FONT_SCALE_KEY);
        return TextUtils.isEmpty(scale) ? 1f : Float.parseFloat(scale);
    }
}

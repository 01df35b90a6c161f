package com.syvero.tutils.font;

import com.syvero.tutils.TAppManager;

/**
 * Sizes for a UI specification (DX1 titles, DX2 body text) that follow the user's font scale.
 */
public final class FontConvertUtil {

    private FontConvertUtil() {
    }

    /** The base size scaled by the font scale the user chose in the system settings. */
    public static float getRealFloatValue(String specification, float base) {
        return base * TAppManager.getContext().getResources().getConfiguration().fontScale;
    }
}

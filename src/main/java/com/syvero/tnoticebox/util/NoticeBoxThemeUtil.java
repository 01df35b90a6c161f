package com.syvero.tnoticebox.util;

import android.app.Activity;
import android.os.Build;

import com.syvero.tutils.ThemeUtil;

/**
 * The notice box screens' theme.
 */
public final class NoticeBoxThemeUtil {

    private NoticeBoxThemeUtil() {
    }

    /** Gives the status bar the navigation bar's colour. */
    public static void smartStatusBar(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ThemeUtil.getColor("navBar_backgroundColor"));
        }
    }
}

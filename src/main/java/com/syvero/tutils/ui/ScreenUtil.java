package com.syvero.tutils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once from the application's display metrics.
 */
public final class ScreenUtil {

    public static int widthPixels;
    public static int heightPixels;
    public static float density = 1f;

    private ScreenUtil() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /** The height of the system's status bar, from the framework's dimension. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

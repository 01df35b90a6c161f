package com.syvero.tutils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * The theme's colours, by name: each is a colour resource of that name.
 */
public final class ThemeConfigUtil {

    private ThemeConfigUtil() {
    }

    public static int getColor(String name) {
        Context context = TAppManager.getContext();
        return context.getResources().getColor(
                context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    /** The theme colour of that name, else the colour resource given. */
    public static int getColor(String name, int defaultColorRes) {
        Context context = TAppManager.getContext();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return context.getResources().getColor(id != 0 ? id : defaultColorRes);
    }

    public static int getThemeColor() {
        return getColor("themeColor");
    }

    /** The drawable, no longer shared with others of its resource, tinted with the theme colour of that name. */
    public static Drawable getDrawableWithColor(Drawable drawable, String name) {
        Drawable tinted = drawable.mutate();
        tinted.setColorFilter(getColor(name), PorterDuff.Mode.SRC_IN);
        return tinted;
    }
}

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

    /** -1 when the theme has no colour of that name. */
    public static int getColor(String name) {
        int id = colorId(name);
        return id == 0 ? -1 : TAppManager.getContext().getResources().getColor(id);
    }

    private static int colorId(String name) {
        Context context = TAppManager.getContext();
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /** The theme colour of that name, else the colour resource given. */
    public static int getColor(String name, int defaultColorRes) {
        int id = colorId(name);
        return TAppManager.getContext().getResources().getColor(id != 0 ? id : defaultColorRes);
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

    /** The drawable resource of that name, tinted with the theme colour of that name. */
    public static Drawable getDrawableWithColor(String drawableName, String name) {
        Context context = TAppManager.getContext();
        return getDrawableWithColor(context.getResources().getDrawable(
                context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName())), name);
    }
}

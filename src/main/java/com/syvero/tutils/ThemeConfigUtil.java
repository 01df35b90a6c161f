package com.syvero.tutils;

import android.content.Context;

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
}

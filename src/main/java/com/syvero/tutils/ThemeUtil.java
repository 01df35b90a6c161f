package com.syvero.tutils;

/**
 * The theme's colours by name, as ThemeConfigUtil reads them.
 */
public final class ThemeUtil {

    private ThemeUtil() {
    }

    public static int getColor(String name) {
        return ThemeConfigUtil.getColor(name);
    }
}

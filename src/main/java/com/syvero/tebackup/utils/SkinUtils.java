/*
 * Static accessors that read colors from ThemeConfigUtil by string key, so views take their colors
 * from the active theme configuration instead of fixed resources. Each color getter is a single
 * lookup, and getDrawableWithColor loads a drawable resource and passes it with a key to
 * ThemeConfigUtil for coloring.
 */
package com.syvero.tebackup.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.syvero.tutils.ThemeConfigUtil;

public class SkinUtils {
    /**
     * app公共颜色
     *
     * @return
     */
    public static int getThemeColor() {
        // Comes from ThemeConfigUtil's dedicated theme-color call, not from a keyed lookup.
        return ThemeConfigUtil.getThemeColor();
    }


    public static int getTxtButtonColor() {
        // Keys are passed exactly as written, mixed case included, so renaming one here changes
        // which theme entry is read.
        return ThemeConfigUtil.getColor("txt_button_Color");
    }

    public static int getBackgroundColor() {
        // Plain background color; the dark variant below uses the key with a "_dark" suffix.
        return ThemeConfigUtil.getColor("backgroundColor");
    }

    public static int getListBackgroundColor() {
        return ThemeConfigUtil.getColor("list_background_color");
    }

    public static int getMainColor() {
        // Returns exactly what getThemeColor returns, so the two getters can be used
        // interchangeably.
        return ThemeConfigUtil.getThemeColor();
    }

    public static int getBackgroundDark() {
        return ThemeConfigUtil.getColor("backgroundColor_dark");
    }

    public static int getSeparatorColor() {
        // Color for separator lines, read under "separator_color".
        return ThemeConfigUtil.getColor("separator_color");
    }

    /**
     * 输入法光标颜色
     *
     * @return
     */
    public static int getCursorColor() {
        // The cursor color from this key is meant for TCShape.setCursorColor, which takes a
        // resolved color int.
        return ThemeConfigUtil.getColor("com_cursorColor");
    }

    /**
     * 主要文字颜色
     *
     * @return
     */
    public static int getTxtMainColor1() {
        return ThemeConfigUtil.getColor("text_main_color");
    }

    /**
     * 主要文字颜色2
     *
     * @return
     */
    public static int getTxtMainColor2() {
        return ThemeConfigUtil.getColor("text_main_color2");
    }

    /**
     * 主要文字颜色3
     *
     * @return
     */
    public static int getTxtMainColor3() {
        return ThemeConfigUtil.getColor("text_main_color3");
    }

    /**
     * 输入框图标颜色
     *
     * @return
     */
    public static int getInputIconColor() {
        return ThemeConfigUtil.getColor("input_icon_color");
    }

    /**
     * app副标题
     *
     * @return
     */
    public static int getTxtSubtitleColor() {
        return ThemeConfigUtil.getColor("text_subtitle_color");
    }

    /**
     * 输入框placeHold颜色
     *
     * @return
     */
    public static int getTxtPlaceHolderColor() {
        return ThemeConfigUtil.getColor("text_placeholder_color");
    }

    /**
     * app主按钮颜色-白
     *
     * @return
     */
    public static int getButtonTextColor() {
        return ThemeConfigUtil.getColor("button_TextColor");
    }

    /**
     * app主按钮颜色-白，不可用
     *
     * @return
     */
    public static int getButtonTextDisableColor() {
        // Disabled state uses its own key, so enabled and disabled text colors can be themed
        // separately.
        return ThemeConfigUtil.getColor("button_text_DisableColor");
    }

    /**
     * app主按钮背景色：
     *
     * @return
     */
    public static int getButtonMainColor() {
        return ThemeConfigUtil.getColor("button_MainColor");
    }

    /**
     * app主按钮背景颜色-不可用
     *
     * @return
     */
    public static int getButtonDisableColor() {
        // Background for a disabled main button, paired with button_MainColor for the enabled
        // state.
        return ThemeConfigUtil.getColor("button_DisableColor");
    }

    /**
     * 带颜色的图片得到
     *
     * @param drawableInt
     * @param key
     * @return
     */
    public static Drawable getDrawableWithColor(Context context, @DrawableRes int drawableInt, String key) {
        // The drawable is loaded through Resources.getDrawable with no theme argument, and the key
        // then picks the color ThemeConfigUtil applies to it.
        Drawable drawable = context.getResources().getDrawable(drawableInt);
        return ThemeConfigUtil.getDrawableWithColor(drawable, key);
    }
}

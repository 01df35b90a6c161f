/*
 * Builds rounded, stroked GradientDrawable backgrounds with chained setters: each setter stores a
 * value and returns this, createDrawable turns the stored values into a new drawable, and reset
 * restores the defaults so one builder can be reused. Values stored as color resource ids are
 * turned into colors by getColor at build time. The static setCursorColor uses reflection on
 * TextView and its Editor to swap in a solid-color cursor drawable.
 */
package com.syvero.tebackup.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ScreenUtil;

import java.lang.reflect.Field;

public class TCShape {
    private Context mContext;
    /**
     * Stroke width and uniform radius are in dp and become pixels through ScreenUtil.dp2px only
     * inside createDrawable.
     */
    private float defStrokeWidth = 0;
    /**
     * Per-corner radii go to GradientDrawable unconverted, so they are pixel values; when set they
     * override the uniform radius.
     */
    private float[] defCornersRadii;
    /**
     * Holds a color resource id, not a color; 0 resolves to color 0 in getColor.
     */
    private int defStrokeColor = 0;
    /**
     * Holds an already resolved color int, white by default.
     */
    private int defSolid = Color.WHITE;
    private float defCornersRadius = 0;

    public TCShape(Context context) {
        mContext = context;
    }

    public TCShape setStrokeWidth(@Nullable String strokeWidthKey, float strokeWidth) {
        defStrokeWidth = strokeWidth;
        return this;
    }

    public TCShape setStrokeColor(@Nullable String strokeColorKey, @ColorRes int strokeColor) {
        defStrokeColor = strokeColor;
        return this;
    }

    public TCShape setCornersRadius(@Nullable String cornersRadiusKey, float cornersRadius) {
        defCornersRadius = cornersRadius;
        return this;
    }

    public TCShape setCornersRadii(float[] cornersRadius) {
        defCornersRadii = cornersRadius;
        return this;
    }

    public TCShape setSolid(int defaultIntColorID) {
        // This overload treats its argument as a resource id and resolves it now, while
        // setSolidWhitColor stores a color int as given.
        defSolid = getColor(defaultIntColorID);
        return this;
    }

    public TCShape setSolidWhitColor(int defaultIntColor) {
        defSolid = defaultIntColor;
        return this;
    }

    public TCShape setSolid(@ColorInt int defaultColor, @Nullable String solidColorKey) {
        defSolid = defaultColor;
        return this;
    }

    public TCShape reset() {
        defStrokeWidth = 0;
        defStrokeColor = 0;
        defSolid = Color.WHITE;
        defCornersRadius = 0;
        defCornersRadii = null;
        return this;
    }

    public Drawable createDrawable() {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(defSolid);
        // The uniform radius is applied first so that a later setCornerRadii call can replace it
        // when radii are present.
        shapeDrawable.setCornerRadius(ScreenUtil.dp2px(defCornersRadius));
        if (defCornersRadii != null) {
            shapeDrawable.setCornerRadii(defCornersRadii);
        }
        // The stroke color is resolved here from the stored id; with the default width of 0 dp the
        // stroke has no width.
        shapeDrawable.setStroke(ScreenUtil.dp2px(defStrokeWidth), getColor(defStrokeColor));
        return shapeDrawable;
    }

    /**
     * Returns 0 when there is no context or the id is 0; otherwise it returns the resource color,
     * or the argument itself if the lookup throws, so passing a raw color such as Color.RED that
     * is not a valid id gives back that same value.
     */
    public int getColor(int id) {
        int color = 0;
        if (mContext != null && id != 0) {
            // 资源解析失败时返回传入的值本身
            color = id;
            try {
                color = mContext.getResources().getColor(id);
            } catch (Exception ex) {

            }
        }
        return color;
    }

    /**
     * 修改光标颜色
     *
     * @param editText
     * @param color
     */
    public static void setCursorColor(EditText editText, @ColorInt int color) {
        try {
            // 获取属性mEditor
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            // 通过反射替换Editor中的mCursorDrawable, 跟TextView源码有关
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            // Width is 2 dp; height -1 gives the drawable no fixed intrinsic height.
            drawable.setSize(ScreenUtil.dp2px(2), -1);
            // The target field holds a Drawable array, so the same drawable fills both slots.
            Drawable[] drawables = {drawable, drawable};
            // The lookup starts from the editor's runtime class and walks up its superclasses
            // until it reaches android.widget.Editor.
            field = findEditorCursorDrawable(editor.getClass());
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception ignored) {
            TLog.logD("加载光标颜色失败");
        }
    }

    /**
     * Recurses up the class chain by canonical name; when it runs out of classes it returns null,
     * and the caller's setAccessible call then throws inside its catch block.
     */
    private static Field findEditorCursorDrawable(Class editorClass) throws Exception {
        Field field = null;
        if (editorClass == null) {
            return field;
        } else if (TextUtils.equals("android.widget.Editor", editorClass.getCanonicalName())) {
            field = editorClass.getDeclaredField("mCursorDrawable");
        } else {
            field = findEditorCursorDrawable(editorClass.getSuperclass());
        }
        return field;
    }
}

package com.syvero.panel.bean;

import android.graphics.drawable.Drawable;

/**
 * A function item of the input panel, as stored in JSON: title, type name, icon (a drawable name or
 * an http URL) and itemBg ({"selected": name, "normal": name}). The selector built from itemBg is not
 * stored.
 */
public class TNPNoticeMenu {

    private String title;
    private String typeName;
    private String icon;
    private String itemBg;
    private transient Drawable selectDrawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIcon() {
        return icon;
    }

    public String getItemBg() {
        return itemBg;
    }

    public Drawable getSelectDrawable() {
        return selectDrawable;
    }

    public void setSelectDrawable(Drawable selectDrawable) {
        this.selectDrawable = selectDrawable;
    }
}

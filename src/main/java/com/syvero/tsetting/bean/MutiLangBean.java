package com.syvero.tsetting.bean;

/**
 * One row of a settings list: its name, the value it stands for (a language or a font scale, ""
 * when none) and whether the row shows its icon (the chosen value's mark, or the arrow of a row
 * that opens a page).
 */
public class MutiLangBean {
    private String name;
    private String language;
    private boolean isSelect;

    public MutiLangBean(String name, String language, boolean isSelect) {
        this.name = name;
        this.language = language;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSelect() {
        return isSelect;
    }
}

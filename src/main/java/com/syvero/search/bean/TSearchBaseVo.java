package com.syvero.search.bean;

/**
 * A search result item: its row type and the text shown for it.
 */
public class TSearchBaseVo {

    private int itemType;
    private String title;

    public TSearchBaseVo(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }
}

package com.syvero.search.bean;

/**
 * One row of the search results: a row of its own (a section title) or a wrapped item.
 */
public class SearchResultVo extends TSearchBaseVo {

    private TSearchBaseVo item;

    public SearchResultVo(int itemType, String title, TSearchBaseVo item) {
        super(itemType, title);
        this.item = item;
    }

    public TSearchBaseVo getItem() {
        return item;
    }
}

package com.syvero.search.bean;

/**
 * One row of the search results: a row of its own (a section title) or a wrapped item.
 */
public class SearchResultVo extends TSearchBaseVo {

    private TSearchBaseVo t;

    public SearchResultVo(int itemType, String title, TSearchBaseVo t) {
        super(itemType, title);
        this.t = t;
    }

    public TSearchBaseVo getT() {
        return t;
    }
}

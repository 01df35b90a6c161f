package com.syvero.tcard.bean;

import java.util.List;

/**
 * The tmails whose default cards /user/getDefaultCard is asked for.
 */
public class GetDefaultCardOutput {

    private List<String> tmailList;

    public List<String> getTmailList() {
        return tmailList;
    }

    public void setTmailList(List<String> tmailList) {
        this.tmailList = tmailList;
    }
}

/*
 * Read-only holder: the default card list has a getter but no setter.
 */
package com.syvero.tcard.bean;

import java.util.List;

/**
 * The answer of /user/getDefaultCard.
 */
public class GetDefaultOutput {

    private List<GetDefaultBean> defaultCardInfoList;

    public List<GetDefaultBean> getDefaultCardInfoList() {
        return defaultCardInfoList;
    }
}

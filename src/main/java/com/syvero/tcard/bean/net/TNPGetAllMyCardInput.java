package com.syvero.tcard.bean.net;

/**
 * The query of the user's cards (/user/getCardInfoList): the version held locally.
 */
public class TNPGetAllMyCardInput {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

/*
 * Has getters only, so its fields are filled when the params JSON is parsed into it. cardId stays
 * a string here, while the reader's other beans keep card ids as long.
 */
package com.syvero.tcreader.mwap.appui.bean;

/**
 * The JSON after "?params=" of a web-app or link protocol.
 */
public class AppDispaly {

    private String appId;
    private String authFlag;
    private int publicFlag;
    private String cardId;
    private String cardAppRelationId;
    private String url;
    private String linkUrl;

    public String getAppId() {
        return appId;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardAppRelationId() {
        return cardAppRelationId;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}

/*
 * Has setters and no getters, so the values set here are read back only by whatever turns the
 * object into JSON.
 */
package com.syvero.tcreader.bean;

/**
 * The app part of a web-app open, sent as JSON in "appInfo".
 */
public class OpenAppInfo {

    private String appId;
    private String authFlag;
    /**
     * An int, unlike the string flag beside it, so when it is never set it stays 0.
     */
    private int publicFlag;
    private String cardId;
    private String cardAppRelationId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardAppRelationId(String cardAppRelationId) {
        this.cardAppRelationId = cardAppRelationId;
    }
}

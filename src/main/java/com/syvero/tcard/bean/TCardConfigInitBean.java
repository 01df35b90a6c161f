/*
 * Plain holder of the bind settings; userId, source and uid have setters, while keyPath and
 * privateKey have getters only, so code using this class can't set those two through its methods.
 */
package com.syvero.tcard.bean;

/**
 * The bind config handed to TCardConfigInit.initTCard.
 */
public class TCardConfigInitBean {

    private String userId;
    private String keyPath;
    private String source;
    private String uid;
    private String privateKey;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}

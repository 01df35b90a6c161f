/*
 * Holder for a new card; the caller fills cardType, tmail, title, avatar and vcardInfo through
 * setters, and an unset cardType reads 0 since it is an int.
 */
package com.syvero.tcard.bean;

/**
 * A new card (/user/createCard).
 */
public class TNPCreateCardInputForm {

    private int cardType;
    private String tmail;
    private String title;
    private String avatar;
    /**
     * vcardInfo is a plain string here; this class doesn't check its format.
     */
    private String vcardInfo;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVcardInfo() {
        return vcardInfo;
    }

    public void setVcardInfo(String vcardInfo) {
        this.vcardInfo = vcardInfo;
    }
}

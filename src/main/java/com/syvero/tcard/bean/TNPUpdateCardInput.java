/*
 * Holds the card id plus the new title, avatar and vcardInfo; unlike TNPCreateCardInputForm it has
 * no tmail or cardType, and the card is named by cardId alone.
 */
package com.syvero.tcard.bean;

/**
 * The changes to a card (/user/updateCard).
 */
public class TNPUpdateCardInput {

    /**
     * A long, so an unset cardId is 0.
     */
    private long cardId;
    private String title;
    private String avatar;
    private String vcardInfo;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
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

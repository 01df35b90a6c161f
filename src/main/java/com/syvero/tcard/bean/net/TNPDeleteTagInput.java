/*
 * Mirrors TNPAddTagInput: a tag is removed by the card's id alone.
 */
package com.syvero.tcard.bean.net;

/**
 * The card to untag (/user/tags/delete).
 */
public class TNPDeleteTagInput {

    private long cardId;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }
}

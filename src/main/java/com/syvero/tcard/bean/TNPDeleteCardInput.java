/*
 * Names the card to delete by cardId and carries its cardType too; both are primitives, so unset
 * values read 0.
 */
package com.syvero.tcard.bean;

/**
 * The card to delete (/user/deleteCard).
 */
public class TNPDeleteCardInput {

    private long cardId;
    private int cardType;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}

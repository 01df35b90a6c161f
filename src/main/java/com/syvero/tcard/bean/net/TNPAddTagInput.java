/*
 * Holds just cardId; the tag carries no name or text of its own.
 */
package com.syvero.tcard.bean.net;

/**
 * The card to tag (/user/tags/save).
 */
public class TNPAddTagInput {

    private long cardId;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }
}

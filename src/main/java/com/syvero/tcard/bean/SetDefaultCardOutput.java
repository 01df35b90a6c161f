package com.syvero.tcard.bean;

/**
 * The card to make the default of its tmail (/user/setDefaultCard).
 */
public class SetDefaultCardOutput {

    private long cardId;
    private String tmail;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }
}

package com.syvero.tcard.bean;

/**
 * One tmail and its default card, as /user/getDefaultCard answers.
 */
public class GetDefaultBean {

    private String tmail;
    private long cardId;

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }
}

/*
 * Holder for one list row: cardId names the card, while title, avatar and tmail are what the row
 * shows; fields are set one by one, and the long cardId reads 0 until set.
 */
package com.syvero.tcard.bean.local;

/**
 * One row of the card holder list.
 */
public class TCardSummary {

    private long cardId;
    private String title;
    private String avatar;
    private String tmail;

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

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }
}

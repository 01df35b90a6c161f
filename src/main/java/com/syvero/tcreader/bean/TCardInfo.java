package com.syvero.tcreader.bean;

/**
 * A card as the card module hands it over in JSON (only the fields the reader uses).
 */
public class TCardInfo {

    private long cardId;
    private int cardType;
    private String tmail;

    public long getCardId() {
        return cardId;
    }

    public int getCardType() {
        return cardType;
    }

    public String getTmail() {
        return tmail;
    }
}

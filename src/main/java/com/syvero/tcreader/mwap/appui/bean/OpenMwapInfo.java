/*
 * Holds the viewer's side and the viewed card's side of a page in one mutable object, which is
 * built up through setters before a protocol from the page runs. Three fields have a setter but no
 * getter: aspect, myUserDomain and key. Nothing in this class reads them back, while every other
 * field is read through its matching getter.
 */
package com.syvero.tcreader.mwap.appui.bean;

/**
 * Who looks at whose card in the reader's page: the cards, domains and tmails a protocol from the
 * page is run with.
 */
public class OpenMwapInfo {

    private String toCardUrl;
    private String aspect;
    private String myCardId;
    private String myUserDomain;
    private String fromCardUrl;
    private String cardId;
    private String cardDomain;
    private String key;
    /**
     * The only int field, so when it is never set it reads 0, while every string field reads null.
     */
    private int fromWhere;
    private String publishDomain;
    /**
     * Its accessors are named getmTmail and setmTmail, keeping the field's m prefix as it stands.
     */
    private String mTmail;
    private String talkerTmail;

    public String getToCardUrl() {
        return toCardUrl;
    }

    public void setToCardUrl(String toCardUrl) {
        this.toCardUrl = toCardUrl;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getMyCardId() {
        return myCardId;
    }

    public void setMyCardId(String myCardId) {
        this.myCardId = myCardId;
    }

    public void setMyUserDomain(String myUserDomain) {
        this.myUserDomain = myUserDomain;
    }

    public String getFromCardUrl() {
        return fromCardUrl;
    }

    public void setFromCardUrl(String fromCardUrl) {
        this.fromCardUrl = fromCardUrl;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardDomain() {
        return cardDomain;
    }

    public void setCardDomain(String cardDomain) {
        this.cardDomain = cardDomain;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getPublishDomain() {
        return publishDomain;
    }

    public void setPublishDomain(String publishDomain) {
        this.publishDomain = publishDomain;
    }

    public String getmTmail() {
        return mTmail;
    }

    public void setmTmail(String mTmail) {
        this.mTmail = mTmail;
    }

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public void setTalkerTmail(String talkerTmail) {
        this.talkerTmail = talkerTmail;
    }
}

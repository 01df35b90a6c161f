/*
 * Holder of the created card; it carries both a numeric cardId and a separate string id.
 */
package com.syvero.tcard.bean;

/**
 * The card /user/createCard made.
 */
public class TNPCreateCardOutput {

    /**
     * cardId is a long, so a missing value reads 0 rather than null, unlike the String fields.
     */
    private long cardId;
    /**
     * id is kept apart from cardId; this class doesn't link the two.
     */
    private String id;
    private String tmail;
    private String title;
    private String vcardUrl;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getVcardUrl() {
        return vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }
}

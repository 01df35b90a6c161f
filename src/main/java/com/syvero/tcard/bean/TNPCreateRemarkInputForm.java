/*
 * cardId names the card; remark holds the text and, being a String, is null until set.
 */
package com.syvero.tcard.bean;

/**
 * A remark on a card (/user/createRemark, /user/updateRemark, /user/getRemarkById).
 */
public class TNPCreateRemarkInputForm {

    private long cardId;
    private String remark;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Same two fields as TNPCreateRemarkInputForm, the card id and its remark text, in a type of its
 * own.
 */
package com.syvero.tcard.bean;

/**
 * The remark as the server keeps it.
 */
public class TNPCreateRemarkOutput {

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

package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One of the user's own cards, as the card list of the server names it.
 */
@Entity(nameInDb = "toon_card")
public class ToonCard {

    @Id
    private Long cardId;
    private String tmail;
    private int cardType;
    private int status;
    private long createTime;

    @Generated
    public ToonCard(Long cardId, String tmail, int cardType, int status, long createTime) {
        this.cardId = cardId;
        this.tmail = tmail;
        this.cardType = cardType;
        this.status = status;
        this.createTime = createTime;
    }

    @Generated
    public ToonCard() {
    }

    public Long getCardId() {
        return this.cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getTmail() {
        return this.tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public int getCardType() {
        return this.cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

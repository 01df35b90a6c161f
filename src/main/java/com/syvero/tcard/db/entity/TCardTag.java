package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A card the user has tagged.
 */
@Entity(nameInDb = "tcard_tag")
public class TCardTag {

    @Id
    private Long cardId;
    private long createTime;

    @Generated
    public TCardTag(Long cardId, long createTime) {
        this.cardId = cardId;
        this.createTime = createTime;
    }

    @Generated
    public TCardTag() {
    }

    public Long getCardId() {
        return this.cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The card info of a tagged card.
 */
@Entity(nameInDb = "tag_vcard_info")
public class TagVCardInfo {

    @Id
    private Long cardId;
    private String vcardInfo;
    private long updateTime;

    @Generated
    public TagVCardInfo(Long cardId, String vcardInfo, long updateTime) {
        this.cardId = cardId;
        this.vcardInfo = vcardInfo;
        this.updateTime = updateTime;
    }

    @Generated
    public TagVCardInfo() {
    }

    public Long getCardId() {
        return this.cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getVcardInfo() {
        return this.vcardInfo;
    }

    public void setVcardInfo(String vcardInfo) {
        this.vcardInfo = vcardInfo;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}

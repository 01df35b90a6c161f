package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The vCard address of a tagged card.
 */
@Entity(nameInDb = "tag_vcard")
public class TagVCard {

    @Id
    private Long cardId;
    private String tmail;
    private String vcardUrl;

    @Generated
    public TagVCard(Long cardId, String tmail, String vcardUrl) {
        this.cardId = cardId;
        this.tmail = tmail;
        this.vcardUrl = vcardUrl;
    }

    @Generated
    public TagVCard() {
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

    public String getVcardUrl() {
        return this.vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }
}

package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A card of one of the user's accounts.
 */
@Entity(nameInDb = "account_card")
public class AccountCard {

    @Id
    private String id;
    private long cardId;
    private String tmail;
    private String title;
    private String avatar;
    private int cardType;
    private String vcardUrl;
    private String vcardInfo;
    private int status;

    @Generated
    public AccountCard(String id, long cardId, String tmail, String title, String avatar, int cardType, String vcardUrl, String vcardInfo, int status) {
        this.id = id;
        this.cardId = cardId;
        this.tmail = tmail;
        this.title = title;
        this.avatar = avatar;
        this.cardType = cardType;
        this.vcardUrl = vcardUrl;
        this.vcardInfo = vcardInfo;
        this.status = status;
    }

    @Generated
    public AccountCard() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCardId() {
        return this.cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getTmail() {
        return this.tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCardType() {
        return this.cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getVcardUrl() {
        return this.vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }

    public String getVcardInfo() {
        return this.vcardInfo;
    }

    public void setVcardInfo(String vcardInfo) {
        this.vcardInfo = vcardInfo;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

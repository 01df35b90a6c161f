package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A card: the user's own and the ones fetched by tmail.
 */
@Entity(nameInDb = "tcard_info")
public class TCardInfo {

    @Id
    private String id;
    private String vcardUrl;
    private long cardId;
    private String userDomain;
    private String avatar;
    private String title;
    private String vcardInfo;
    private long toonType;
    private String titlePinyin;
    private long createTime;
    private long updateTime;
    private int cardType;
    private String tmail;
    private int auditStatus;
    private int auditPassedFlag;
    private int defaultCardFlag;
    private int status;

    @Generated
    public TCardInfo(String id, String vcardUrl, long cardId, String userDomain, String avatar, String title, String vcardInfo, long toonType, String titlePinyin, long createTime, long updateTime, int cardType, String tmail, int auditStatus, int auditPassedFlag, int defaultCardFlag, int status) {
        this.id = id;
        this.vcardUrl = vcardUrl;
        this.cardId = cardId;
        this.userDomain = userDomain;
        this.avatar = avatar;
        this.title = title;
        this.vcardInfo = vcardInfo;
        this.toonType = toonType;
        this.titlePinyin = titlePinyin;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.cardType = cardType;
        this.tmail = tmail;
        this.auditStatus = auditStatus;
        this.auditPassedFlag = auditPassedFlag;
        this.defaultCardFlag = defaultCardFlag;
        this.status = status;
    }

    @Generated
    public TCardInfo() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVcardUrl() {
        return this.vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }

    public long getCardId() {
        return this.cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getUserDomain() {
        return this.userDomain;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVcardInfo() {
        return this.vcardInfo;
    }

    public void setVcardInfo(String vcardInfo) {
        this.vcardInfo = vcardInfo;
    }

    public long getToonType() {
        return this.toonType;
    }

    public void setToonType(long toonType) {
        this.toonType = toonType;
    }

    public String getTitlePinyin() {
        return this.titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCardType() {
        return this.cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTmail() {
        return this.tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }

    public int getAuditStatus() {
        return this.auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getAuditPassedFlag() {
        return this.auditPassedFlag;
    }

    public void setAuditPassedFlag(int auditPassedFlag) {
        this.auditPassedFlag = auditPassedFlag;
    }

    public int getDefaultCardFlag() {
        return this.defaultCardFlag;
    }

    public void setDefaultCardFlag(int defaultCardFlag) {
        this.defaultCardFlag = defaultCardFlag;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

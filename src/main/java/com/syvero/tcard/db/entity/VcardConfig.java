package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One field of the card template (getVCardFieldList), by field id.
 */
@Entity(nameInDb = "vcard_config")
public class VcardConfig {

    @Id
    private String fieldId;
    private int displayOrder;
    private String fieldName;
    private String validateRegex;
    private String vcardName;
    private String useType;
    private String viewType;
    private String viewValue;
    private String status;
    private long maxLength;
    private String guideWords;
    private String isRequire;
    private String cardInfoGuideWords;

    @Generated
    public VcardConfig(String fieldId, int displayOrder, String fieldName, String validateRegex, String vcardName, String useType, String viewType, String viewValue, String status, long maxLength, String guideWords, String isRequire, String cardInfoGuideWords) {
        this.fieldId = fieldId;
        this.displayOrder = displayOrder;
        this.fieldName = fieldName;
        this.validateRegex = validateRegex;
        this.vcardName = vcardName;
        this.useType = useType;
        this.viewType = viewType;
        this.viewValue = viewValue;
        this.status = status;
        this.maxLength = maxLength;
        this.guideWords = guideWords;
        this.isRequire = isRequire;
        this.cardInfoGuideWords = cardInfoGuideWords;
    }

    @Generated
    public VcardConfig() {
    }

    public String getFieldId() {
        return this.fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public int getDisplayOrder() {
        return this.displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getValidateRegex() {
        return this.validateRegex;
    }

    public void setValidateRegex(String validateRegex) {
        this.validateRegex = validateRegex;
    }

    public String getVcardName() {
        return this.vcardName;
    }

    public void setVcardName(String vcardName) {
        this.vcardName = vcardName;
    }

    public String getUseType() {
        return this.useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getViewType() {
        return this.viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewValue() {
        return this.viewValue;
    }

    public void setViewValue(String viewValue) {
        this.viewValue = viewValue;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getMaxLength() {
        return this.maxLength;
    }

    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }

    public String getGuideWords() {
        return this.guideWords;
    }

    public void setGuideWords(String guideWords) {
        this.guideWords = guideWords;
    }

    public String getIsRequire() {
        return this.isRequire;
    }

    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }

    public String getCardInfoGuideWords() {
        return this.cardInfoGuideWords;
    }

    public void setCardInfoGuideWords(String cardInfoGuideWords) {
        this.cardInfoGuideWords = cardInfoGuideWords;
    }
}

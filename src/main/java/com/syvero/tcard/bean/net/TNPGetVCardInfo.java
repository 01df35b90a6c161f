/*
 * Describes one configurable field of a vCard form. It holds the field's value, name, id and
 * display order, whether it is required, its use and display types, a validation regex, a length
 * limit and guide text. Each property is a private field behind a plain getter and setter that
 * performs no checks. String fields start as null, and the int and long fields start at 0, until a
 * setter runs.
 */
package com.syvero.tcard.bean.net;

import com.tangxiaolv.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * Declares Cloneable but inherits Object.clone, which copies the fields shallowly. Every field is
 * a String, int or long, so the copy and the original hold no mutable state in common.
 */
public class TNPGetVCardInfo implements Serializable, IRouter, Cloneable {
    /**
     * 字段值
     * fieldValue,类型：String
     */
    private String fieldValue;
    /**
     * displayOrder,类型：int
     */
    private int displayOrder;
    /**
     * 字段id
     * fieldId,类型：String
     */
    private String fieldId;
    /**
     * 字段名
     * fieldName,类型：String
     */
    private String fieldName;
    /**
     * 是否必须
     * isRequire,类型：String
     */
    private String isRequire;
    /**
     * 用户类型
     * useType,类型：String
     */
    private String useType;
    /**
     * 验证正则
     * validateRegex,类型：String
     */
    private String validateRegex;
    /**
     * 显示类型
     * viewType,类型：String
     */
    private String viewType;
    /**
     * 类别
     * viewValue,类型：String
     */
    private String viewValue;
    /**
     * vCardStatus,类型：String
     */
    private String vCardStatus;

    /**
     * 最大值
     * maxLength,类型：long
     */
    private long maxLength;

    /**
     * guideWords,类型：String
     */
    private String guideWords;
    /**
     * cardInfoGuideWords,类型：String
     */
    private String cardInfoGuideWords;
    /**
     * guideWordsStatus,类型：int
     */
    private int guideWordsStatus;
    /**
     * vcardName,类型：String
     */
    private String vcardName;

    /**
     * Returns null until setFieldValue runs, because the field has no initial value.
     */
    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Returns 0 until set, because displayOrder is a primitive int.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getIsRequire() {
        return isRequire;
    }

    /**
     * Takes the flag as a String. CardFieldConfigs defines "1" for required and "2" for optional,
     * and any other string is stored unchanged.
     */
    public void setIsRequire(String isRequire) {
        this.isRequire = isRequire;
    }

    public String getUseType() {
        return useType;
    }

    /**
     * CardFieldConfigs lists the use-type codes as Strings "1" to "12", with no "7". Nothing here
     * restricts the value to that set.
     */
    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getValidateRegex() {
        return validateRegex;
    }

    /**
     * Only stores the pattern text. It is never compiled or tested here, so an invalid regex is
     * accepted without error.
     */
    public void setValidateRegex(String validateRegex) {
        this.validateRegex = validateRegex;
    }

    public String getViewType() {
        return viewType;
    }

    /**
     * CardFieldConfigs lists the view-type codes as Strings "1" to "6". Any string is stored as
     * given.
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewValue() {
        return viewValue;
    }

    public void setViewValue(String viewValue) {
        this.viewValue = viewValue;
    }

    public String getvCardStatus() {
        return vCardStatus;
    }

    public void setvCardStatus(String vCardStatus) {
        this.vCardStatus = vCardStatus;
    }

    /**
     * The limit has no range check: zero or negative values are stored as given, and an unset
     * limit reads as 0.
     */
    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public void setGuideWords(String guideWords) {
        this.guideWords = guideWords;
    }

    public String getGuideWords() {
        return guideWords;
    }

    public String getCardInfoGuideWords() {
        return cardInfoGuideWords;
    }

    public void setCardInfoGuideWords(String cardInfoGuideWords) {
        this.cardInfoGuideWords = cardInfoGuideWords;
    }

    public int getGuideWordsStatus() {
        return guideWordsStatus;
    }

    public void setGuideWordsStatus(int guideWordsStatus) {
        this.guideWordsStatus = guideWordsStatus;
    }

    public String getVcardName() {
        return vcardName;
    }

    public void setVcardName(String vcardName) {
        this.vcardName = vcardName;
    }
}

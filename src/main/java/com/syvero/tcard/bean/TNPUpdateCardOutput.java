/*
 * Holds the card fields returned after an update: title, a titlePinyin beside it, vcardUrl and
 * avatar; it has no cardId, so the caller must already know which card it asked about.
 */
package com.syvero.tcard.bean;

/**
 * The card fields /user/updateCard answers with.
 */
public class TNPUpdateCardOutput {

    private String title;
    private String titlePinyin;
    private String vcardUrl;
    private String avatar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePinyin() {
        return titlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        this.titlePinyin = titlePinyin;
    }

    public String getVcardUrl() {
        return vcardUrl;
    }

    public void setVcardUrl(String vcardUrl) {
        this.vcardUrl = vcardUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

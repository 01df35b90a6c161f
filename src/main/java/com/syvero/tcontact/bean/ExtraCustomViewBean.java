package com.syvero.tcontact.bean;

/**
 * A row the contact list adds above its contacts: a source of contacts opened by its url.
 */
public class ExtraCustomViewBean {

    private String url;
    private String showTitle;
    private String avatar;
    private String param;
    private String argId;

    public ExtraCustomViewBean(String url, String showTitle, String avatar, String param, String argId) {
        this.url = url;
        this.showTitle = showTitle;
        this.avatar = avatar;
        this.param = param;
        this.argId = argId;
    }

    public String getUrl() {
        return url;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getParam() {
        return param;
    }

    public String getArgId() {
        return argId;
    }
}

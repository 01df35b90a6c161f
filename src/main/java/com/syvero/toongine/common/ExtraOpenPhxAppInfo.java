package com.syvero.toongine.common;

/**
 * What a page is opened with: its URL and the user info its starter passed (a JSON text such as
 * {"myTmail":..,"talkerTmail":..}).
 */
public class ExtraOpenPhxAppInfo {

    private final String url;
    private final Object userInfo;

    public ExtraOpenPhxAppInfo(String url, Object userInfo) {
        this.url = url;
        this.userInfo = userInfo;
    }

    public String getUrl() {
        return url;
    }

    public Object getUserInfo() {
        return userInfo;
    }
}

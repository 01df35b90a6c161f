package com.syvero.toongine.common;

/**
 * The web app a bridge page belongs to; its files live under &lt;fileDir&gt;/&lt;appId&gt;.
 */
public class OpenPhxAppInfo extends OpenAppInfo {

    public OpenPhxAppInfo(String appId, String url) {
        this.appId = appId;
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }
}

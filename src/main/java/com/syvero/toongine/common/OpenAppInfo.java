package com.syvero.toongine.common;

/**
 * A web app to open: its id and its page URL.
 */
public class OpenAppInfo {
    public String appId;
    public String url;
}

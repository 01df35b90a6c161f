/*
 * Holds one app's title, subtitle and picture; the apps holder shows the title as a row's text and
 * passes the whole object to the click listener.
 */
package com.syvero.customhomepage.bean;

/**
 * One app of a home-page group.
 */
public class FirstPageInfo {

    private String appTitle;
    private String appSubTitle;
    private String appPic;

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppSubTitle() {
        return appSubTitle;
    }

    public String getAppPic() {
        return appPic;
    }
}

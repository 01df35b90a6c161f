/*
 * Holds four login values of a user (token, country code, user id and mobile) as plain mutable
 * fields with getters and setters and no checks, so any field stays null until it is set.
 * MainConfig keeps one shared instance in a volatile static field.
 */
package com.syvero.launcher.business.bean;

/**
 * The saved user's login values.
 */
public class LoginDataBean {

    private String userToken;
    private String countryCode;
    private String userId;
    private String mobile;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

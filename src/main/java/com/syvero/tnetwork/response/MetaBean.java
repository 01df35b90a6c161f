package com.syvero.tnetwork.response;

/**
 * The meta part of every answer of the app's servers: code 0 is success.
 */
public class MetaBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

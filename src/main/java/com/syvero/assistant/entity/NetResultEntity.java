/*
 * Carries a response's code, message and untyped data to onFail handlers.
 */
package com.syvero.assistant.entity;

import java.io.Serializable;

public class NetResultEntity implements Serializable {

    public int code;

    public String message;

    public Object data;
}

package com.syvero.toongine.utils.event.bean;

/**
 * An event's result: code 0 for success, and its data.
 */
public class Value {

    private final int code;
    private final Object data;

    public Value(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

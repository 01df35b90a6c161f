/*
 * Wraps the Value that GlobalEventBus delivers to a waiting listener.
 */
package com.syvero.toongine.utils.event.bean;

public class GlobalBean {

    private final Value value;

    public GlobalBean(Value value) {
        this.value = value;
    }

    public Value getValue() {
        return value;
    }
}

package com.syvero.toon.scan.bean;

/**
 * Sent on the RxBus when the network connection changes; isConnect tells whether it is up.
 */
public class EventNetChange {
    public boolean isConnect;

    public EventNetChange(boolean isConnect) {
        this.isConnect = isConnect;
    }
}

package com.syvero.assistant.entity;

import java.util.List;

/**
 * The request for the newest messages (at most limit each) to the temails in msgTo.
 */
public class ReadMsgIn {

    private int limit;
    private List<String> msgTo;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMsgTo(List<String> msgTo) {
        this.msgTo = msgTo;
    }
}

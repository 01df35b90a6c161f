package com.syvero.assistant.entity;

import java.util.List;

/**
 * The assistant server's messages to one temail.
 */
public class MsgListOut {

    private List<MsgOut> msgList;

    public List<MsgOut> getMsgList() {
        return msgList;
    }
}

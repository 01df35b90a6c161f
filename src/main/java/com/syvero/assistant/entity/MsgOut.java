/*
 * Has getters only, so only a reflection-based deserializer such as Gson fills it, with each
 * field's name matching a JSON key.
 */
package com.syvero.assistant.entity;

/**
 * One message as the assistant server sends it; sendTime in milliseconds.
 */
public class MsgOut {

    private String msgId;
    private String msgFrom;
    private String msgTo;
    /**
     * A primitive int, so it reads 0 when the JSON has no msgType, while the missing object fields
     * stay null.
     */
    private int msgType;
    private String content;
    private Long sendTime;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public String getMsgTo() {
        return msgTo;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public Long getSendTime() {
        return sendTime;
    }
}

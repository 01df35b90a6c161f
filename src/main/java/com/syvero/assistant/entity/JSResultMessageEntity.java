package com.syvero.assistant.entity;

/**
 * One stored message as the page gets it: row id, content and send time.
 */
public class JSResultMessageEntity {

    private String id;
    private String content;
    private Long sendTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }
}

package com.syvero.assistant.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One assistant message to one of the user's temails; ids follow the order of storing.
 */
@Entity(nameInDb = "assistant_message")
public class AssistantMessage {

    @Id(autoincrement = true)
    private Long id;
    private String msgId;
    private String msgFrom;
    private String msgTo;
    private int msgType;
    private String content;
    private Long sendTime;

    @Generated
    public AssistantMessage(Long id, String msgId, String msgFrom, String msgTo, int msgType, String content, Long sendTime) {
        this.id = id;
        this.msgId = msgId;
        this.msgFrom = msgFrom;
        this.msgTo = msgTo;
        this.msgType = msgType;
        this.content = content;
        this.sendTime = sendTime;
    }

    @Generated
    public AssistantMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgFrom() {
        return this.msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }

    public String getMsgTo() {
        return this.msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getSendTime() {
        return this.sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }
}

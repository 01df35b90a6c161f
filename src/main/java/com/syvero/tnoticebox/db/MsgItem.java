package com.syvero.tnoticebox.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One message of a notice app, as the server sends it and the message table keeps it: indexNo is
 * its place in the app's message sequence, content its body as JSON.
 */
@Entity(nameInDb = "msg_item")
public class MsgItem {

    @Id
    private String msgId;
    private long appId;
    private long indexNo;
    private long sendTime;
    private String content;

    @Generated
    public MsgItem(String msgId, long appId, long indexNo, long sendTime, String content) {
        this.msgId = msgId;
        this.appId = appId;
        this.indexNo = indexNo;
        this.sendTime = sendTime;
        this.content = content;
    }

    @Generated
    public MsgItem() {
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getIndexNo() {
        return indexNo;
    }

    public void setIndexNo(long indexNo) {
        this.indexNo = indexNo;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

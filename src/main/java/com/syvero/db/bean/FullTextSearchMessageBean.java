/*
 * Carries one message row between the search store and its callers: the six column values plus the
 * store's rowid. The rowid starts at -1 and is set from query results.
 */
package com.syvero.db.bean;

/**
 * A message in the full-text search store; rowId is its row there.
 */
public class FullTextSearchMessageBean {

    /**
     * -1 marks a bean with no stored row; a replace write with -1 updates nothing and is not
     * counted.
     */
    private long rowId = -1;
    private String msgId;
    private String seqId;
    private String talker;
    private String sayer;
    private String msgType;
    private String body;

    public FullTextSearchMessageBean(String msgId, String seqId, String talker, String sayer, String msgType, String body) {
        this.msgId = msgId;
        this.seqId = seqId;
        this.talker = talker;
        this.sayer = sayer;
        this.msgType = msgType;
        this.body = body;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getTalker() {
        return talker;
    }

    public String getSayer() {
        return sayer;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getBody() {
        return body;
    }

    /**
     * Body is the only column value that can change after construction, so a bean can be written
     * back with new text under its rowid.
     */
    public void setBody(String body) {
        this.body = body;
    }
}

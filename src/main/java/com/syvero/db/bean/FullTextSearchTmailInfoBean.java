package com.syvero.db.bean;

/**
 * A searchable tmail info (a contact, group or card of a tmail): argId, tmail and type name it;
 * body2 and body3 are its searchable texts. rowId is its row in the store.
 */
public class FullTextSearchTmailInfoBean {

    private long rowId = -1;
    private String argId;
    private String tmail;
    private int type;
    private String avatarId;
    private String body2;
    private String body3;

    public FullTextSearchTmailInfoBean(String argId, String tmail, int type, String avatarId, String body2, String body3) {
        this.argId = argId;
        this.tmail = tmail;
        this.type = type;
        this.avatarId = avatarId;
        this.body2 = body2;
        this.body3 = body3;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getArgId() {
        return argId;
    }

    public String getTmail() {
        return tmail;
    }

    public int getType() {
        return type;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getBody2() {
        return body2;
    }

    public String getBody3() {
        return body3;
    }
}

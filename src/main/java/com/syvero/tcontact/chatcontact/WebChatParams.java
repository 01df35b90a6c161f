/*
 * Plain holder for web chat parameters: a session type string, the talker's tmail and an int
 * backType. Setters store values without checking them, and backType is 0 until it is set.
 */
package com.syvero.tcontact.chatcontact;

public class WebChatParams {
    private String sessionType;
    private String talkerTmail;
    private int backType;

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public void setTalkerTmail(String talkerTmail) {
        this.talkerTmail = talkerTmail;
    }

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }
}

/*
 * Holds the fields of the createSession web call: a session type, the own and talker addresses, a
 * message id, and an int back type that is passed on when a chat is opened.
 */
package com.syvero.tcontact.chatcontact;

public class ChatWebParams {
    /**
     * Kept as a string. ChatWebModule parses it with Integer.parseInt and treats an empty value as
     * 0.
     */
    private String sessionType;
    private String myTmail;
    private String talkerTmail;
    private String msgId;
    private int backType;

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getMyTmail() {
        return myTmail;
    }

    public void setMyTmail(String myTmail) {
        this.myTmail = myTmail;
    }

    public String getTalkerTmail() {
        return talkerTmail;
    }

    public void setTalkerTmail(String talkerTmail) {
        this.talkerTmail = talkerTmail;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }
}

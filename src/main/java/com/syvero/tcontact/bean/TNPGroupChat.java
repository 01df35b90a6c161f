package com.syvero.tcontact.bean;

/**
 * A group chat of the user's, as the chat contact module lists it.
 */
public class TNPGroupChat {

    private String groupTmail;
    private String groupName;

    public TNPGroupChat(String groupTmail, String groupName) {
        this.groupTmail = groupTmail;
        this.groupName = groupName;
    }
}

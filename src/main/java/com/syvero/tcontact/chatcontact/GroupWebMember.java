package com.syvero.tcontact.chatcontact;

/**
 * A member a group page chose (selectMember).
 */
public class GroupWebMember {
    private String tmail;
    private String name;
    private String avatar;

    public String getTmail() {
        return tmail;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}

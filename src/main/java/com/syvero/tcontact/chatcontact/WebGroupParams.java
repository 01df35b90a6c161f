/*
 * Plain holder pairing a list of WebGroupMember entries with an operateid string. The setter
 * stores the list reference it is given.
 */
package com.syvero.tcontact.chatcontact;

import java.util.List;

public class WebGroupParams {
    private List<WebGroupMember> members;
    private String operateid;

    public String getOperateid() {
        return operateid;
    }

    public void setOperateid(String operateid) {
        this.operateid = operateid;
    }

    public List<WebGroupMember> getMembers() {
        return members;
    }

    public void setMembers(List<WebGroupMember> members) {
        this.members = members;
    }
}

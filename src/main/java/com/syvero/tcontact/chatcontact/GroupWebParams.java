/*
 * Carries the selectMember web payload, an operate id and the chosen members. GroupWebModule posts
 * the whole object on the RxBus.
 */
package com.syvero.tcontact.chatcontact;

import java.util.List;

public class GroupWebParams {
    private String operateid;
    private List<GroupWebMember> members;

    public String getOperateid() {
        return operateid;
    }

    public void setOperateid(String operateid) {
        this.operateid = operateid;
    }

    public List<GroupWebMember> getMembers() {
        return members;
    }

    public void setMembers(List<GroupWebMember> members) {
        this.members = members;
    }
}

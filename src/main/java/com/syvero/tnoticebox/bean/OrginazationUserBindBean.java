package com.syvero.tnoticebox.bean;

/**
 * One organization the user belongs to, sent with the notice box binding.
 */
public class OrginazationUserBindBean {
    private String orgId;
    private String userId;

    public OrginazationUserBindBean(String orgId, String userId) {
        this.orgId = orgId;
        this.userId = userId;
    }
}

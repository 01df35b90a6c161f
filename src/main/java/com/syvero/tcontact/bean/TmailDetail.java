package com.syvero.tcontact.bean;

/**
 * A chosen contact, as the contact picker hands it back (JSON).
 */
public class TmailDetail {

    private String temail;
    private String name;
    private String avatar;

    public TmailDetail(String temail, String name, String avatar) {
        this.temail = temail;
        this.name = name;
        this.avatar = avatar;
    }
}

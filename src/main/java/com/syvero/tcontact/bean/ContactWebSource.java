package com.syvero.tcontact.bean;

/**
 * A contact source served by a web page, signed with its key.
 */
public class ContactWebSource {

    private String signKey;

    public String getSignKey() {
        return signKey;
    }
}

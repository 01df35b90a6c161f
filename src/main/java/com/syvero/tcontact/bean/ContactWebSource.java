package com.syvero.tcontact.bean;

/**
 * A contact source served by a web page, signed with its key.
 */
public class ContactWebSource {

    private String signKey;
    private String url;

    public String getSignKey() {
        return signKey;
    }

    /** The page that lists the source's contacts. */
    public String getUrl() {
        return url;
    }
}

package com.syvero.tcontact.enlarge;

import java.util.List;
import java.util.Map;

/**
 * The lookup server's answer to an uploaded phone book: the new version, the token for the next
 * (incremental) upload and the uploaded contacts that have a findable temail.
 */
public class UploadContactOutput {

    private long version;
    private String userToken;
    private List<Map<String, Object>> temailContact;

    public long getVersion() {
        return version;
    }

    public String getUserToken() {
        return userToken;
    }

    public List<Map<String, Object>> getTemailContact() {
        return temailContact;
    }
}

package com.syvero.tcontact.utils;

/**
 * Display helpers for temail addresses.
 */
public class ContactTools {

    /** The address without its domain ("alice" for "alice@example.com"), shown where a contact has no name. */
    public static String getTmailSuffix(String temail) {
        if (temail == null) {
            return "";
        }
        int at = temail.indexOf('@');
        return at < 0 ? temail : temail.substring(0, at);
    }
}

/*
 * Shared constants for this package: three integer temail type codes and two string keys,
 * "myTmail" and "talkerTmail".
 */
package com.syvero.tcontact.chatcontact;

public class ChatContactConfig {

    public static final int TEMAIL_TYPE_FRIEND = 1;
    public static final int TEMAIL_TYPE_MOBILE = 2;
    public static final int TEMAIL_TYPE_ORG = 6;
    public static final String MY_TMAIL = "myTmail";
    public static final String TALKER_TMAIL = "talkerTmail";
}

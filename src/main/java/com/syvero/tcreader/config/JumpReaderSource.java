/*
 * Four int codes, 1 to 4; TcreaderConfig repeats them, except that its SOURCE_CONTACT is 6.
 */
package com.syvero.tcreader.config;

public class JumpReaderSource {

    public static final int VCARD_RADER_SOURCE_CHAT = 1;
    public static final int VCARD_RADER_SOURCE_GROUP = 2;

    public static final int VCARD_RADER_SOURCE_NEW_EMAIL = 3;
    public static final int VCARD_RADER_SOURCE_CONTACT = 4;


}

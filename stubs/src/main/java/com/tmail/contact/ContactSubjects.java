/*
 * Stand-in for the temail contact module's MQ entry (the module is not in this tree): remembers
 * the temail whose contacts a successful login (code 0) lets it load.
 */
package com.tmail.contact;

public class ContactSubjects {

    private static volatile String sTemail;

    public void onLoginResp(String temail, int code) {
        if (code == 0) {
            sTemail = temail;
        }
    }

    public static String getTemail() {
        return sTemail;
    }
}

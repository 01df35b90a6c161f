/*
 * Carries one tmail string through a plain getter and setter, with no validation.
 */
package com.syvero.tcard.bean.net;

public class getCardInfoListByTmailOutput {
    private String tmail;

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }
}

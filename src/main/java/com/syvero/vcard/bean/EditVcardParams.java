package com.syvero.vcard.bean;

import java.io.Serializable;

/**
 * What the card edit screen starts with: the tmail whose card is edited.
 */
public class EditVcardParams implements Serializable {

    private String mTmail;

    public String getmTmail() {
        return mTmail;
    }

    public void setmTmail(String mTmail) {
        this.mTmail = mTmail;
    }
}

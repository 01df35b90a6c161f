package com.syvero.tcreader.mwap.appui.bean;

import java.io.Serializable;

/**
 * What the card reader opens: the card to show, how it relates to me (isMySelf: 0 other, 1 or 2
 * my own card by type, 3 by relation), my card and tmail, and the request code.
 */
public class OpenVcardInfo implements Serializable {

    private int resultCode;
    private long toCardId;
    private String toCardUrl;
    private int isMySelf;
    private long mCardId;
    private String mTmail;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public long getToCardId() {
        return toCardId;
    }

    public void setToCardId(long toCardId) {
        this.toCardId = toCardId;
    }

    public String getToCardUrl() {
        return toCardUrl;
    }

    public void setToCardUrl(String toCardUrl) {
        this.toCardUrl = toCardUrl;
    }

    public int getIsMySelf() {
        return isMySelf;
    }

    public void setIsMySelf(int isMySelf) {
        this.isMySelf = isMySelf;
    }

    public long getmCardId() {
        return mCardId;
    }

    public void setmCardId(long mCardId) {
        this.mCardId = mCardId;
    }

    public String getmTmail() {
        return mTmail;
    }

    public void setmTmail(String mTmail) {
        this.mTmail = mTmail;
    }
}

/*
 * Bundles the card reader's opening params into one Serializable object so they can travel as a
 * single intent extra. VcardReaderActivity reads it from "openReaderParams", shows its fields, and
 * copies them back into its result on finish.
 */
package com.syvero.tcreader.bean;

import java.io.Serializable;

/**
 * What another module opens the card reader with: whose card, from where, and the request code.
 */
public class VcardReaderBean implements Serializable {

    private String targetTmail;
    private String myTemail;
    /**
     * A primitive long, so a card id that was never set reads as 0 rather than null.
     */
    private long cardId;
    private String vcardInfo;
    private int source;
    private int resultCode;

    public String getTargetTmail() {
        return targetTmail;
    }

    public void setTargetTmail(String targetTmail) {
        this.targetTmail = targetTmail;
    }

    public String getMyTemail() {
        return myTemail;
    }

    public void setMyTemail(String myTemail) {
        this.myTemail = myTemail;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getVcardInfo() {
        return vcardInfo;
    }

    public void setVcardInfo(String vcardInfo) {
        this.vcardInfo = vcardInfo;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}

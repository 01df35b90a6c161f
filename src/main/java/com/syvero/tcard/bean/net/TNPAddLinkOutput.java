/*
 * Carries the linkId that TNPUpdateLinkInput and TNPDeleteLinkInput name a link by.
 */
package com.syvero.tcard.bean.net;

/**
 * The link /user/links/save made.
 */
public class TNPAddLinkOutput {

    private long linkId;

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }
}

/*
 * Names the link by linkId alone; the card it belongs to isn't part of it.
 */
package com.syvero.tcard.bean.net;

/**
 * The link to delete (/user/links/delete).
 */
public class TNPDeleteLinkInput {

    private long linkId;

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }
}

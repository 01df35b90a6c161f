/*
 * Picks the link by linkId, not by card, and carries its new URL and icon; its fields match
 * TNPAddLinkInput except linkId in place of cardId.
 */
package com.syvero.tcard.bean.net;

/**
 * A link to change (/user/links/update).
 */
public class TNPUpdateLinkInput {

    private long linkId;
    private String linkUrl;
    private String linkIcon;

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }
}

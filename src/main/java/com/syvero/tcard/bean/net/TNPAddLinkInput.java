/*
 * Names the card by cardId and carries the link's URL and icon; the new link's id comes back in
 * TNPAddLinkOutput, the linkId that the update and delete inputs name a link by.
 */
package com.syvero.tcard.bean.net;

/**
 * A link to add to a card (/user/links/save).
 */
public class TNPAddLinkInput {

    private long cardId;
    private String linkUrl;
    private String linkIcon;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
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

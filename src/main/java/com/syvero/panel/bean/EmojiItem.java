package com.syvero.panel.bean;

/**
 * An emoji: its code text ("[ok]"), image, pack ("0" the built-in set, "-2" recently used) and
 * when it was last used. The image id is not stored: a stored item finds it again by its code.
 */
public class EmojiItem {

    private String emojiDesc;
    private transient int emojiResId;
    private String tagPackId;
    private String lastUseTime;

    public EmojiItem(String emojiDesc, int emojiResId, String tagPackId) {
        this.emojiDesc = emojiDesc;
        this.emojiResId = emojiResId;
        this.tagPackId = tagPackId;
    }

    public String getEmojiDesc() {
        return emojiDesc;
    }

    public int getEmojiResId() {
        return emojiResId;
    }

    public String getTagPackId() {
        return tagPackId;
    }

    public void setTagPackId(String tagPackId) {
        this.tagPackId = tagPackId;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }
}

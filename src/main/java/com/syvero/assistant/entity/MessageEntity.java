/*
 * Holds the display fields of one message-session entry: title, avatar, description, unread count,
 * last time, disturb flag and two router strings. AssistantModel.createMessageItem fills it and
 * serializes it with Gson, so the field names become the JSON keys.
 */
package com.syvero.assistant.entity;

public class MessageEntity {
    private String title;
    private String avatar;
    private String desc;
    private int unReadCount;
    /**
     * Seconds since the epoch when set by createMessageItem.
     */
    private long lastTime;
    private boolean isDisturb;
    private String openRouter;
    /**
     * Set by createMessageItem to the router URI used to reset the unread count.
     */
    private String handleRouter;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isDisturb() {
        return isDisturb;
    }

    public void setDisturb(boolean disturb) {
        isDisturb = disturb;
    }

    public String getOpenRouter() {
        return openRouter;
    }

    public void setOpenRouter(String openRouter) {
        this.openRouter = openRouter;
    }

    public String getHandleRouter() {
        return handleRouter;
    }

    public void setHandleRouter(String handleRouter) {
        this.handleRouter = handleRouter;
    }
}

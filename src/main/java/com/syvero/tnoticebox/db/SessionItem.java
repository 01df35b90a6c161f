package com.syvero.tnoticebox.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One notice app's session, as the server lists it and the session table keeps it: the app's
 * title, its unread count and its newest message's index and send time.
 */
@Entity(nameInDb = "session_item")
public class SessionItem {

    @Id
    private long appId;
    private String appTitle;
    private int unReadCount;
    private long lastIndexNo;
    private long lastSendTime;

    @Generated
    public SessionItem(long appId, String appTitle, int unReadCount, long lastIndexNo, long lastSendTime) {
        this.appId = appId;
        this.appTitle = appTitle;
        this.unReadCount = unReadCount;
        this.lastIndexNo = lastIndexNo;
        this.lastSendTime = lastSendTime;
    }

    @Generated
    public SessionItem() {
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getLastIndexNo() {
        return lastIndexNo;
    }

    public void setLastIndexNo(long lastIndexNo) {
        this.lastIndexNo = lastIndexNo;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }
}

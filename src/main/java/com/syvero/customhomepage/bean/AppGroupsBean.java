package com.syvero.customhomepage.bean;

import java.util.List;

/**
 * One group of the home page: its header (title, background image, title position, "more" text and
 * link), its style (the holder type) and its apps.
 */
public class AppGroupsBean {

    private String title;
    private String img;
    private int position;
    private String remark;
    private String linkUrl;
    private String style;
    private List<FirstPageInfo> appList;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getPosition() {
        return position;
    }

    public String getRemark() {
        return remark;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getStyle() {
        return style;
    }

    public List<FirstPageInfo> getAppList() {
        return appList;
    }
}

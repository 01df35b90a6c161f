package com.syvero.tshare.third.share.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * What the share panel offers: where the share comes from and one map per channel.
 */
public class ShareBean implements Serializable {

    private int shareSource;
    private ArrayList<Map<String, Object>> list;

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public ArrayList<Map<String, Object>> getList() {
        return list;
    }

    public void setList(ArrayList<Map<String, Object>> list) {
        this.list = list;
    }
}

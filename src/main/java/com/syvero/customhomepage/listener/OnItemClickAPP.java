package com.syvero.customhomepage.listener;

import com.syvero.customhomepage.bean.FirstPageInfo;

/**
 * Clicks on the home page: an app, or a group's "more" link (its id).
 */
public interface OnItemClickAPP {

    void onitemClick(FirstPageInfo info);

    void onItemMore(int jump);
}

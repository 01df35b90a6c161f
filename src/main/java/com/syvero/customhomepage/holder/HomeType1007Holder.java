package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * Group style 1007: the header and its apps, one row each.
 */
public class HomeType1007Holder extends HomeTypeAppsHolder {

    public HomeType1007Holder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }
}

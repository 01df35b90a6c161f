package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * Group style 1006: the header and its apps, one row each.
 */
public class HomeType1006Holder extends HomeTypeAppsHolder {

    public HomeType1006Holder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }
}

package com.syvero.customhomepage.holder;

import android.view.View;

import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * Group style 10034: the header and its apps, one row each. Also shown for unknown styles.
 */
public class HomeType10034Holder extends HomeTypeAppsHolder {

    public HomeType10034Holder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }
}

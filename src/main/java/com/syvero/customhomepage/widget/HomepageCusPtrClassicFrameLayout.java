package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home page's pull-to-refresh frame that holds the group list.
 */
public class HomepageCusPtrClassicFrameLayout extends FrameLayout {

    public HomepageCusPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public HomepageCusPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

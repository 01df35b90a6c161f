/*
 * Builds a group's content as one padded text row per app, filled from the group the base holder
 * has bound. A click on a row passes that row's app to the inherited click listener, which was
 * handed to the constructor.
 */
package com.syvero.customhomepage.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * A group shown as its header and one row per app (its title); a click on a row reports the app.
 */
public abstract class HomeTypeAppsHolder extends BaseHeaderViewHolder {

    public HomeTypeAppsHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected void bindContentView(LinearLayout content) {
        // With no group or no app list the content is left untouched; an empty list simply adds no
        // rows.
        if (mAppGroupsBean == null || mAppGroupsBean.getAppList() == null) {
            return;
        }
        // The dimen_15 offset is read once per bind and used on all four sides of every row.
        int padding = mContext.getResources().getDimensionPixelOffset(com.syvero.customhomepage.R.dimen.dimen_15);
        for (final FirstPageInfo info : mAppGroupsBean.getAppList()) {
            TextView row = new TextView(mContext);
            row.setPadding(padding, padding, padding, padding);
            row.setText(info.getAppTitle());
            // Each listener captures its own final info, so a row always reports the app whose
            // title it shows.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApponclick.onitemClick(info);
                }
            });
            content.addView(row);
        }
    }
}

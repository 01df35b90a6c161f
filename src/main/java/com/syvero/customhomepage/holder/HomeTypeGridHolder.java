/*
 * Lays a group's apps out two to a horizontal row, with each cell built by the adapter and all
 * cells given equal width. The adapter is created once per holder and gets the click listener
 * there, so the cells handle clicks themselves.
 */
package com.syvero.customhomepage.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.syvero.customhomepage.adapter.Type10191020PagerItemAdapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * A group shown as its header and a two-column grid of its apps (Type10191020PagerItemAdapter),
 * one row per pair.
 */
public abstract class HomeTypeGridHolder extends BaseHeaderViewHolder {

    protected final Type10191020PagerItemAdapter mAdapter;

    public HomeTypeGridHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
        mAdapter = new Type10191020PagerItemAdapter(mContext);
        mAdapter.setOnItemClickApp(apponclick);
    }

    @Override
    protected void bindContentView(LinearLayout content) {
        // A missing group is handed to the adapter as a null list.
        mAdapter.setList(mAppGroupsBean == null ? null : mAppGroupsBean.getAppList());
        LinearLayout row = null;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Even indexes open a new row, so apps 0 and 1 share the first row and 2 and 3 the
            // second; a fifth app gets a row of its own and, as its only weighted child, fills it.
            if (i % 2 == 0) {
                row = new LinearLayout(mContext);
                content.addView(row);
            }
            // Width 0 with weight 1 splits each row's width evenly among its cells; no view is
            // offered to the adapter for reuse.
            row.addView(mAdapter.getView(i, null, row), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the classic pull-down
 * header, a line of text shown by its SmartRefreshLayout while a refresh runs.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("正在刷新...");
        setVisibility(GONE);
    }

    /** This header shows no last refresh time. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        return this;
    }

    /** This header has no arrow. */
    public ClassicsHeader setDrawableArrowSize(float size) {
        return this;
    }

    public void onRefreshing(boolean refreshing) {
        setVisibility(refreshing ? VISIBLE : GONE);
    }
}

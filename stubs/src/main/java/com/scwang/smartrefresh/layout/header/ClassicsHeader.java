/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the classic pull-down
 * header, a line of text shown by its SmartRefreshLayout while a refresh runs.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    private boolean enableLastTime = true;
    private long lastTime;

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        return this;
    }

    public ClassicsHeader setDrawableArrowSize(float size) {
        return this;
    }

    /** Shows the header while refreshing; on finish records the time and hides it. */
    public void onRefreshing(boolean refreshing) {
        if (!refreshing) {
            lastTime = System.currentTimeMillis();
        }
        setText(refreshing ? "正在刷新..." : "");
        if (enableLastTime && lastTime > 0) {
            append(" " + android.text.format.DateFormat.format("HH:mm", lastTime));
        }
        setVisibility(refreshing ? VISIBLE : GONE);
    }
}

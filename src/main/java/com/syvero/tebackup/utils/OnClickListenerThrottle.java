package com.syvero.tebackup.utils;

import android.view.View;

public abstract class OnClickListenerThrottle implements View.OnClickListener {
    private long lastClickTime;
    private long minClickInterval = 650L;

    @Override
    public void onClick(View v) {
        // lastClickTime starts at 0, so the first click always passes; later clicks within 650 ms of
        // the last handled one are dropped.
        if (System.currentTimeMillis() - lastClickTime >= minClickInterval) {
            onClickBack(v);
            // Stamped after the handler returns, so a slow handler extends the quiet window.
            lastClickTime = System.currentTimeMillis();
        }
    }

    public abstract void onClickBack(View v);
}

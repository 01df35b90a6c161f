package com.syvero.tebackup.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * A screen filling the window; with an immersed status bar its content also runs under the
 * status bar.
 */
public abstract class BaseFullScreenActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersedStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

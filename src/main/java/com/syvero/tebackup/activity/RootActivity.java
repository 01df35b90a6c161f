/*
 * Base activity that restarts the app from its configured start screen when an activity is
 * restored with saved state in a fresh process. The static normalFlag starts at 0 in each process
 * and is set to 1 by the first normal creation. The setContentView overloads are final, so
 * subclasses cannot override them.
 */
package com.syvero.tebackup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.tutils.TAppManager;

public abstract class RootActivity extends AppCompatActivity {
    static int normalFlag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state combined with normalFlag still at 0 means the activity is being restored
        // into a new process. In that case the task is cleared, the activity named by the
        // "start_activity_name" meta-data is started, and this activity finishes.
        if (savedInstanceState != null && normalFlag == 0) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), TAppManager.getStringMetaData("start_activity_name"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            normalFlag = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @CallSuper
    protected void loadStyleWhenThemeChanged() {
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }
    /**
     * 子类可以通过该方法决定是否使用沉浸式状态栏
     *
     * @return true：使用
     * false：不使用
     */
    protected boolean isImmersedStatusBar() {
        return true;
    }
}

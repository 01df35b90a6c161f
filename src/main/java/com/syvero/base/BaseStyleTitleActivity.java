/*
 * Builds its layout in code: a vertical LinearLayout with the NavigationBar on top and the
 * subclass's content taking the remaining height. It also keeps one progress dialog, created on
 * first use, that subclasses show and dismiss.
 */
package com.syvero.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.view.navigationBar.NavigationBar;

/**
 * A screen with a navigation bar over its content. onCreate calls, in order: initDataFromFront,
 * onCreateHeader, onCreateContentView, initDataForActivity.
 */
public abstract class BaseStyleTitleActivity extends AppCompatActivity {

    protected NavigationBar headerContainer;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headerContainer is still null here, so overrides must not touch it.
        initDataFromFront();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new NavigationBar(this);
        root.addView(headerContainer);
        // The bar is already in the layout when the subclass configures it.
        onCreateHeader(headerContainer);
        View content = onCreateContentView();
        // A null content leaves only the bar on screen.
        if (content != null) {
            // Height 0 with weight 1 gives the content all the space below the bar.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        // Runs after setContentView, so views can be looked up here.
        initDataForActivity();
    }

    /** Reads what the starter passed, before any view exists. */
    public void initDataFromFront() {
    }

    public abstract void onCreateHeader(NavigationBar navigationBar);

    public abstract View onCreateContentView();

    /** Fills the views once they exist. */
    public void initDataForActivity() {
    }

    public void showLoadingDialog(boolean cancelable) {
        // Created once and reused; cancelable is set again on each show.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

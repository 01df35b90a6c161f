/*
 * Builds a fragment's view as a vertical LinearLayout that holds an optional navigation bar above
 * the subclass's content. Subclasses supply the content through onCreateContentView. They can
 * change the bar by overriding onCreateNavigationBarByBuilder, or drop it by returning null, which
 * leaves mNavigationBar null. The fragment also keeps one reusable progress dialog for loading
 * states.
 */
package com.tmail.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * A fragment with a navigation bar over its content: the bar from onCreateNavigationBarByBuilder,
 * the content from onCreateContentView.
 */
public abstract class BaseTitleFragment extends Fragment {

    protected NavigationBar mNavigationBar;
    private ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        NavigationBuilder builder = onCreateNavigationBarByBuilder(new NavigationBuilder());
        if (builder != null) {
            mNavigationBar = new NavigationBar(getActivity());
            mNavigationBar.init(builder);
            root.addView(mNavigationBar);
        }
        View content = onCreateContentView();
        if (content != null) {
            // A height of 0 with weight 1 makes the content fill all the height left below the
            // bar.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return root;
    }

    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    public abstract View onCreateContentView();

    /** Called when the fragment is shown again in its host. */
    public void onShow() {
    }

    /** Colours the navigation bar at the top. */
    public void setTopOverlayColor(int color) {
        // Does nothing when the bar was dropped by a null builder.
        if (mNavigationBar != null) {
            mNavigationBar.setBackgroundColor(color);
        }
    }

    public void showLoadingDialog(boolean cancelable) {
        // The dialog is created on first use and then reused, so repeated calls show the same
        // dialog with the cancelability updated.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

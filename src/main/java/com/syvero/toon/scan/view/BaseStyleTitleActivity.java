/*
 * Builds each scan screen's layout in code: a vertical column with a navigation bar on top and the
 * subclass's content filling the rest. onCreateHeader runs after the bar is added and before
 * onCreateContentView is called.
 */
package com.syvero.toon.scan.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.view.navigationBar.NavigationBar;

/**
 * A scan screen with a navigation bar over its content.
 */
public abstract class BaseStyleTitleActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        NavigationBar navigationBar = new NavigationBar(this);
        root.addView(navigationBar);
        onCreateHeader(navigationBar);
        // Height 0 with weight 1 makes the content take all the space left under the bar.
        root.addView(onCreateContentView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public abstract void onCreateHeader(NavigationBar navigationBar);

    public abstract View onCreateContentView();
}

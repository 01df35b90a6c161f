package com.syvero.tcontactcommon.view;

import android.widget.RelativeLayout;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.toon.view.navigationBar.NavigationBar;

/**
 * The contact module's screens: a BaseStyleTitleActivity whose header is described by a Header.
 */
public abstract class BaseTitleActivity extends BaseStyleTitleActivity {

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        Header header = onCreateHeader(new RelativeLayout(this));
        if (header != null) {
            navigationBar.init(header.builder);
        }
    }

    public abstract Header onCreateHeader(RelativeLayout layout);
}

/*
 * Shows an agreement page in a WebView under a titled navigation bar, with the accessType int
 * extra choosing both the title and the URL. A value of 0, which is also the default when the
 * extra is missing, selects the use-protocol resources; any other value selects the save-protocol
 * ones.
 */
package com.syvero.tebackup.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.syvero.tebackup.R;
import com.syvero.toon.view.navigationBar.INavigationBarBTListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

public class ProtocolActivity extends BaseStyleTitleActivity {
    public static final String ACCESS_TYPE = "accessType";
    private int accessType;
    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        NavigationBuilder builder = new NavigationBuilder();
        // Both this title and the URL in initView read the accessType field, which stays 0 until
        // initDataFromFront copies the extra in. Whichever of these runs earlier sees that value.
        builder.setTitle(accessType == 0 ? getString(R.string.tebackup_register_backup_protocol_second) : getString(R.string.tebackup_register_backup_protocol_forth))
                .setType(1)
                .setNavigationBarListener(new INavigationBarBTListener() {
                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                });
        navigationBar.init(builder);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent != null) {
            accessType = intent.getIntExtra(ACCESS_TYPE,0);
        }
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.tebackup_activity_protocol, null);
        initView(view);
        return view;
    }
    private void initView(View view) {
        WebView wvProtocol = view.findViewById(
                R.id.wv_backup_protocol);
        // The URL is taken from a string resource, so pointing at a different agreement page means
        // editing those resources rather than this code.
        wvProtocol.loadUrl(accessType==0?getString(R.string.tebackup_protocol_use):getString(R.string.tebackup_protocol_save));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }
}

/*
 * Shows a web page in a WebView under a title bar, with both the URL and the title taken from the
 * launching intent. The extras are read in initDataFromFront and then used by the header and the
 * page load. onCreateContentView configures the WebView and opens a loading dialog.
 * initDataForActivity installs a client that closes that dialog once the page finishes, then
 * starts loading. The WebView is destroyed along with the activity.
 */
package com.syvero.tsetting.view;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tsetting.R;

public class TemailProtocolActivity extends BaseStyleTitleActivity {
    private WebView wvTemailProtocol;
    private String title;
    private String url;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The page to show and its header title; if no extras are passed both stay null.
            this.url = getIntent().getExtras().getString("url");
            this.title = getIntent().getExtras().getString("title");
        }
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        // Tapping the back arrow goes through onBackPressed, so it behaves exactly like the system
        // back key.
        container.init(new NavigationBuilder()
                .setTitle(title)
                .setType(1)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_tmail_protocol, null);
        wvTemailProtocol = view.findViewById(R.id.wv_temail_protocol);
        WebSettings setting = wvTemailProtocol.getSettings();
        setting.setTextSize(WebSettings.TextSize.LARGER);
        // The dialog opened here is closed in onPageFinished of the client installed in
        // initDataForActivity.
        showLoadingDialog(true);
        setting.setJavaScriptEnabled(true);
        setting.setTextZoom(100);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The client must be installed before loadUrl, otherwise the finish callback for this load
        // could be missed and the dialog would stay open.
        wvTemailProtocol.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }
        });
        wvTemailProtocol.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed to release its resources once the activity is gone.
        wvTemailProtocol.destroy();
    }

}

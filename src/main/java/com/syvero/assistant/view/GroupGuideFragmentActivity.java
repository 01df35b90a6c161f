/*
 * onCreate shows a plain WebView with no bridge, filling the screen, and loads the URL held in the
 * assistant_group_guide_url string resource. Nothing else is handled, so the page reloads each
 * time the activity is created.
 */
package com.syvero.assistant.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.syvero.assistant.assistant.R;

/**
 * The guide to groups: a page of the app's assets.
 */
public class GroupGuideFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.assistant_group_guide_title);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.assistant_group_guide_url));
    }
}

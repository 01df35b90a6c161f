/*
 * Shows the new-features page in a WebView, loading a bundled HTML asset chosen by the current
 * language. When the screen is destroyed, it tears the WebView down and passes the language it
 * loaded with back to MultilingualUtil.switchMultilingual.
 */
package com.syvero.tsetting.view;

import android.view.View;
import android.webkit.WebView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tsetting.R;
import com.syvero.tutils.Multilingual.MultilingualUtil;
import com.syvero.tutils.SPUtils;

/**
 * 新功能介绍页面
 */
public class NewFeatureActivity extends BaseStyleTitleActivity {
    private static final String PREFIX = "file:///android_asset/TSetting_newFeatures_";
    private static final String SUFFIX = ".html";
    private static final String LANGUAGE_KEY = "language";
    private WebView wvNewFeature;
    /**
     * Holds the language captured when the page loaded; it stays null if initDataForActivity never
     * ran.
     */
    private String lang;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder()
                .setType(1)
                .setTitle(getString(R.string.tsetting_new_feature))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_new_feature, null);
        wvNewFeature = contentView.findViewById(R.id.wv_new_features);
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        lang = MultilingualUtil.currentLanguage();
        wvNewFeature.loadUrl(PREFIX + lang + SUFFIX);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wvNewFeature.destroy();
        // Reapplies the language captured at load time; the application context is used because
        // this activity's own context is being torn down.
        MultilingualUtil.switchMultilingual(getApplicationContext(), lang);
    }

}

package com.syvero.tsetting.view;

import android.view.View;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tsetting.R;

/**
 * 字体大小设置页面: only its header, as toon://tsettingProvider/openSetFontSize starts it with nothing.
 */
public class FontSizeActivity extends BaseStyleTitleActivity {

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder()
                .setType(1)
                .setTitle(getString(R.string.tsetting_font_size_title))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        return null;
    }
}

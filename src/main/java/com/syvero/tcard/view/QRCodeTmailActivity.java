package com.syvero.tcard.view;

import android.view.View;
import android.widget.TextView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * x
 */
public class QRCodeTmailActivity extends BaseStyleTitleActivity {

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle("QR"));
    }

    @Override
    public View onCreateContentView() {
        TextView text = new TextView(this);
        text.setText(String.valueOf(getIntent().getExtras()));
        return text;
    }
}

/*
 * Shows a single EditText filled from the link_info extra. The right button returns its text and
 * the card id from the intent as RESULT_OK and then closes the screen. Back closes the screen
 * without setting any result.
 */
package com.syvero.tcard.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * Edits the link of card cardId (linkInfo, none for a new link); the right button answers it with
 * the cardId.
 */
public class CardLinkEditActivity extends BaseStyleTitleActivity implements INavigationBarRightListener {

    private EditText link;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getString(R.string.tcard_link))
                .setRight(getString(R.string.tcard_save)).setType(3).setNavigationBarListener(this));
    }

    @Override
    public View onCreateContentView() {
        link = new EditText(this);
        // A missing extra gives null, and setText(null) leaves the box empty.
        link.setText(getIntent().getStringExtra(CardConfigs.LINK_INFO));
        return link;
    }

    @Override
    public void onRightClick() {
        // The text is returned untrimmed; the card id is echoed from the request, or 0 if the
        // caller sent none.
        setResult(Activity.RESULT_OK, new Intent().putExtra(CardConfigs.LINK_INFO, link.getText().toString())
                .putExtra(CardConfigs.CARD_ID, getIntent().getLongExtra(CardConfigs.CARD_ID, 0)));
        finish();
    }

    @Override
    public void onTitleClick(String title) {
    }

    @Override
    public void onBackClick() {
        // No setResult is called, so the caller receives RESULT_CANCELED.
        finish();
    }
}

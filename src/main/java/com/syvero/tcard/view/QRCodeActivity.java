/*
 * Shows a card's QR code in a bare ImageView. The header title comes from the CARD_TYPE extra.
 * When data loading starts, a content string is built from the TCARD_URL and CARD_ID extras and
 * handed to the scan module router, whose callback puts the resulting drawable into the view.
 */
package com.syvero.tcard.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.card.router.ScanModuleRouter;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.tangxiaolv.router.Resolve;

/**
 * The QR code of a card: its tcardUrl with its cardId.
 */
public class QRCodeActivity extends BaseStyleTitleActivity {

    private ImageView qrCode;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(getIntent().getStringExtra(CardConfigs.CARD_TYPE))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        qrCode = new ImageView(this);
        qrCode.setContentDescription(getString(R.string.tcard_my_qr_codes));
        return qrCode;
    }

    @Override
    public void initDataForActivity() {
        // The content is the url, then "#cardId:", then the id, so url "u" with id 42 gives
        // "u#cardId:42". A missing id becomes 0, and a missing url becomes "null" through string
        // concatenation.
        String content = getIntent().getStringExtra(CardConfigs.TCARD_URL) + "#cardId:"
                + getIntent().getLongExtra(CardConfigs.CARD_ID, 0);
        new ScanModuleRouter().generateQRCodeDrawable(content).call(new Resolve<Drawable>() {
            @Override
            public void call(Drawable result) {
                // qrCode is only assigned in onCreateContentView, so this callback relies on that
                // view already existing when the drawable arrives.
                qrCode.setImageDrawable(result);
            }
        });
    }
}

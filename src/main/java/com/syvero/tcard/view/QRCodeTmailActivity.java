/*
 * Shows a QR code for a message with its title, optional icon and shown text, and offers buttons
 * to save the rendered layout and to open a scanner. Intent extras are read into fields first, and
 * the header and content view then use those fields. The presenter is created with this activity
 * as its view. It loads the code and answers through showQRcode or qrcodeLoadFail, handles both
 * buttons, and receives activity results. Every later method reaches the presenter through the
 * field set in initDataFromFront.
 */
package com.syvero.tcard.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.base.BaseStyleTitleActivity;
import com.syvero.card.R;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.contract.QRCodeTemailContract;
import com.syvero.tcard.presenter.QRCodeTemailPresenter;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;

/**
 * The QR code of qr_message, under qr_title, with qr_icon and qr_showmessage.
 */
public class QRCodeTmailActivity extends BaseStyleTitleActivity implements QRCodeTemailContract.View {

    private QRCodeTemailContract.Presenter presenter;
    private String qrTitle;
    private String qrMessage;
    /**
     * qrType defaults to 0 when the extra is absent, and it is passed unchanged to both loading
     * and saving.
     */
    private int qrType;
    /**
     * The whole inflated layout is kept so the save button can hand it to the presenter together
     * with qrType.
     */
    private View content;
    private ImageView qrCode;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        qrTitle = intent.getStringExtra(CardConfigs.QR_TITLE);
        qrMessage = intent.getStringExtra(CardConfigs.QR_MESSAGE);
        qrType = intent.getIntExtra(CardConfigs.QR_TYPE, 0);
        presenter = new QRCodeTemailPresenter(this, this);
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setTitle(qrTitle)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        content = LayoutInflater.from(this).inflate(R.layout.activity_qr_code_tmail, null);
        qrCode = content.findViewById(R.id.qr_code);
        ((TextView) content.findViewById(R.id.qr_title)).setText(qrTitle);
        ((TextView) content.findViewById(R.id.qr_show_message)).setText(getIntent().getStringExtra(CardConfigs.QR_SHOWMESSAGE));
        String icon = getIntent().getStringExtra(CardConfigs.QR_ICON);
        // The icon is loaded only for a non-empty extra; otherwise qr_icon keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(icon)) {
            ToonImageLoader.getInstance().displayImage(icon, (ImageView) content.findViewById(R.id.qr_icon), CardConfigs.config);
        }
        content.findViewById(R.id.qr_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveQRCodePic(content, qrType);
            }
        });
        content.findViewById(R.id.qr_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openScan();
            }
        });
        return content;
    }

    @Override
    public void initDataForActivity() {
        // Loading starts from the message and type read in initDataFromFront, and the outcome
        // arrives through showQRcode or qrcodeLoadFail.
        presenter.loadData(qrMessage, qrType);
    }

    @Override
    public void showQRcode(Drawable qrCode) {
        this.qrCode.setImageDrawable(qrCode);
    }

    @Override
    public void qrcodeLoadFail() {
        ToastUtil.showErrorToast(getString(R.string.tcard_qr_error));
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handles the result first, then the presenter gets it, so it also sees results
        // of activities it started.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}

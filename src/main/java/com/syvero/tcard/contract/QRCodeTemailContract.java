/*
 * Pairs a presenter that loads a QR code for a tMail and type, saves a rendered view as a picture
 * and opens scanning, with a view that shows the Drawable, reports failure or closes.
 */
package com.syvero.tcard.contract;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

public interface QRCodeTemailContract {

    interface Presenter extends IBasePresenter<View> {

        void loadData(String tMail, int qrType);

        /**
         * Written as android.view.View because the nested View interface hides the simple name
         * here.
         */
        void saveQRCodePic(android.view.View rootView, int qrType);

        void openScan();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showQRcode(Drawable qrCode);
        void qrcodeLoadFail();
        void closeActivity();
    }
}

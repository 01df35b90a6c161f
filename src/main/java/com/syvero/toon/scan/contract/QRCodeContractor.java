/*
 * Contract between the QR-code screen and its presenter, which takes its context from the view for
 * sharing.
 */
package com.syvero.toon.scan.contract;

import android.content.Context;

public interface QRCodeContractor {

    interface QRView {
        void initView();

        Context getContext();
    }

    interface Presenter {
        void dealShare();
    }
}

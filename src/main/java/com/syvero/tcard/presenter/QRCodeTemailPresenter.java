/*
 * Presenter for the QR screen. loadData keeps the temail and asks the scan module router for a QR
 * drawable, which goes to the view, or tells the view it failed. saveQRCodePic draws a given root
 * view into a bitmap, writes it as a PNG in the activity's files directory, and opens the share
 * panel. The share panel gets the temail from the tMail field, so it shares the address of the
 * last loadData call, or null if loadData never ran.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.syvero.card.router.ScanModuleRouter;
import com.syvero.card.router.ShareModuleRouter;
import com.syvero.tcard.contract.QRCodeTemailContract;
import com.syvero.tlog.TLog;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The QR code of a temail: drawn by the scan module, saved as a picture for sharing.
 */
public class QRCodeTemailPresenter implements QRCodeTemailContract.Presenter {

    private final QRCodeTemailContract.View view;
    private final Activity activity;
    /**
     * Written by loadData and read by saveQRCodePic, which passes it to the share panel.
     */
    private String tMail;

    public QRCodeTemailPresenter(QRCodeTemailContract.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void loadData(String tMail, int qrType) {
        // Kept before the router call, so a later save shares this address whether or not the
        // drawable ever arrives.
        this.tMail = tMail;
        new ScanModuleRouter().generateQRCodeDrawable(tMail).call(new Resolve<Drawable>() {
            @Override
            public void call(Drawable result) {
                view.showQRcode(result);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                // On failure no drawable is shown; the view only gets the failure callback.
                view.qrcodeLoadFail();
            }
        });
    }

    /**
     * Saves the screen's QR code as a PNG in the app's files and offers it to the share panel.
     */
    @Override
    public void saveQRCodePic(android.view.View rootView, int qrType) {
        // Math.max keeps the bitmap at least 1×1, because createBitmap throws on a zero width or
        // height; a root view not yet laid out reports 0×0 and yields a blank 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(rootView.getWidth(), 1), Math.max(rootView.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        rootView.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save its own file name, so an earlier picture is
        // not overwritten.
        File file = new File(activity.getFilesDir(), "qr_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream after compress, and also when writing throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            TLog.logE(e.toString());
            // On a write error the error is logged and the share panel is not opened.
            return;
        }
        new ShareModuleRouter().openSharePanel(activity, tMail, qrType, file.getPath());
    }

    @Override
    public void openScan() {
        new ScanModuleRouter().openScan(activity);
    }

    /** Nothing is started for a result from this screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

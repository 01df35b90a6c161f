/*
 * Builds a plain Dialog holding a vertical list of three text rows and exposes the rows so the
 * caller attaches its own click handlers. builder must run before setCancelable,
 * setCanceledOnTouchOutside, show or dismiss, because it creates the dialog they use.
 */
package com.syvero.toongine.nativeapi.common.photoPick;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.adapter.R;

/**
 * A sheet offering camera, album or cancel.
 */
public class TNBGetSinglePictureView {

    private final Activity activity;
    private Dialog dialog;
    private TextView camera;
    private TextView album;
    private TextView cancel;

    public TNBGetSinglePictureView(Activity activity) {
        this.activity = activity;
    }

    public TNBGetSinglePictureView builder() {
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        // Rows are added top to bottom in this order: camera, album, cancel.
        camera = item(sheet, R.string.toongine_choose_camera);
        album = item(sheet, R.string.toongine_choose_album);
        cancel = item(sheet, R.string.toongine_cancel);
        dialog = new Dialog(activity);
        dialog.setContentView(sheet);
        return this;
    }

    private TextView item(LinearLayout sheet, int text) {
        TextView view = new TextView(activity);
        view.setText(text);
        // Padding is in raw pixels, not density-independent units.
        view.setPadding(40, 30, 40, 30);
        sheet.addView(view);
        return view;
    }

    public TNBGetSinglePictureView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public TNBGetSinglePictureView setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Null until builder has run.
     */
    public View getCameraView() {
        return camera;
    }

    public View getAlbumView() {
        return album;
    }

    /**
     * Returns the cancel row; what a tap on it does is set by the caller.
     */
    public View getCanvelView() {
        return cancel;
    }
}

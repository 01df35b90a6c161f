/*
 * A progress dialog whose show(note) sets the message and shows the dialog in one call.
 */
package com.syvero.toon.scan.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading dialog with a note.
 */
public class IssLoadingDialog extends ProgressDialog {

    public IssLoadingDialog(Context context) {
        super(context);
    }

    public void show(String note) {
        setMessage(note);
        show();
    }
}

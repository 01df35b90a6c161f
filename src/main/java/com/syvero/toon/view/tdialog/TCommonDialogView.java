/*
 * Wraps an AlertDialog built once from a TCommonDialogBean and reports button presses and
 * dismissal to a TDialogListener, each call carrying the tag given at construction.
 */
package com.syvero.toon.view.tdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvero.toon.view.bean.TCommonDialogBean;

/**
 * The common dialog: the bean's title, content, left (cancel) and right (confirm) buttons; the
 * listener hears which button was pressed and when the dialog goes.
 */
public class TCommonDialogView {

    private final AlertDialog dialog;

    public TCommonDialogView(Context context, TCommonDialogBean bean, final String tag, final TDialogListener listener) {
        // Cancelable is the inverse of the bean's notCancel flag: with notCancel true, back and
        // outside taps do not close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(bean.getTitle())
                .setMessage(bean.getContent()).setCancelable(!bean.isNotCancel());
        // A button is added only when its text is non-null, so a bean without right text shows no
        // confirm button.
        if (bean.getRightButText() != null) {
            builder.setPositiveButton(bean.getRightButText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.doConfirm(tag);
                }
            });
        }
        if (bean.getLeftButText() != null) {
            builder.setNegativeButton(bean.getLeftButText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    listener.doCancel(tag);
                }
            });
        }
        // An AlertDialog closes itself after a button press, so doDismiss follows doConfirm or
        // doCancel, and it also fires on a back or outside cancel.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.doDismiss(tag);
            }
        });
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public interface TDialogListener {
        void doConfirm(String tag);

        void doCancel(String tag);

        void doDismiss(String tag);
    }
}

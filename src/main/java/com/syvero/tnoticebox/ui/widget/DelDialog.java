/*
 * Builds a confirm-before-delete alert once, in the constructor, and shows it when asked. Both
 * buttons report the row position fixed at construction, so the listener learns which row the
 * answer is for. OK calls ok and Cancel calls cancel, each with that same position.
 */
package com.syvero.tnoticebox.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvero.tnoticebox.R;

/**
 * Asks before deleting the row at a position; the answer goes to the listener with it.
 */
public class DelDialog {

    private final AlertDialog dialog;

    /**
     * The button callbacks capture the position and listener. A null listener fails only when a
     * button is tapped.
     */
    public DelDialog(Context context, final int position, final DialogOptListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.tnoticebox_del_confirm)
                .setPositiveButton(R.string.tnoticebox_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.ok(position);
                    }
                })
                .setNegativeButton(R.string.tnoticebox_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.cancel(position);
                    }
                })
                .create();
    }

    /**
     * Each call shows the same dialog, so it reports the same position every time.
     */
    public void show() {
        dialog.show();
    }

    public interface DialogOptListener {
        void ok(int position);

        void cancel(int position);
    }
}

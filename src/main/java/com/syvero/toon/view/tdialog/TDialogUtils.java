/*
 * Builds a common dialog with a null tag, shows it at once and returns it, so the listener
 * receives null as the tag in every call.
 */
package com.syvero.toon.view.tdialog;

import android.content.Context;

import com.syvero.toon.view.bean.TCommonDialogBean;

/**
 * Shows the app's dialogs directly on a screen.
 */
public class TDialogUtils {

    public TCommonDialogView createCommonDialogDir(Context context, TCommonDialogBean bean,
                                                   TCommonDialogView.TDialogListener listener) {
        TCommonDialogView dialogView = new TCommonDialogView(context, bean, null, listener);
        dialogView.show();
        return dialogView;
    }
}

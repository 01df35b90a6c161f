package com.syvero.panel.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A dialog fragment whose dialog shows the view the subclass builds, in a window it sets up.
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract View onCreateDialogView();

    protected void initWindow(Window window) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(onCreateDialogView());
        initWindow(dialog.getWindow());
        return dialog;
    }
}

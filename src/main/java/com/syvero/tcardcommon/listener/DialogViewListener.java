package com.syvero.tcardcommon.listener;

/**
 * The two buttons of a common dialog.
 */
public interface DialogViewListener {

    void btnRightConfirm();

    void btnLeftCancel();
}

/*
 * Looks up the input method manager in an activity's system services, returning null when no
 * activity is given.
 */
package com.syvero.tcontact.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of a screen.
 */
public class SoftInputMethod {

    public static InputMethodManager initSoftInputMethod(Activity activity) {
        return activity == null ? null : (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

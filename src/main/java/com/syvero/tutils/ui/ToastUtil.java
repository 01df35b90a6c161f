/*
 * Shows short toasts on the application context from text or from a string resource. The ok and
 * error variants show the same plain toast. TAppManager.initApp must have run first.
 */
package com.syvero.tutils.ui;

import android.widget.Toast;

import com.syvero.tutils.TAppManager;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    protected ToastUtil() {
    }

    public static void showTextViewPrompt(String text) {
        Toast.makeText(TAppManager.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showTextViewPrompt(int resId) {
        showTextViewPrompt(TAppManager.getContext().getString(resId));
    }

    public static void showOkToast(String text) {
        showTextViewPrompt(text);
    }

    public static void showErrorToast(String text) {
        showTextViewPrompt(text);
    }
}

package com.syvero.toon.view;

import android.content.Context;
import android.widget.Toast;

import com.syvero.tutils.ui.ToastUtil;

/**
 * Text toasts, on the given context or the application's.
 */
public class ToastUtils extends ToastUtil {

    public static void showTextToast(String text) {
        showTextViewPrompt(text);
    }

    public static void showTextToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

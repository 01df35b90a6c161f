package com.syvero.tcardcommon.utils;

/**
 * The card modules' toasts.
 */
public class ToastUtil extends com.syvero.tutils.ui.ToastUtil {
}

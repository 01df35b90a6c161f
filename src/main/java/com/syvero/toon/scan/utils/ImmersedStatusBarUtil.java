/*
 * Sizes a spacer view to the system status bar height, read from the platform's
 * "status_bar_height" dimension.
 */
package com.syvero.toon.scan.utils;

import android.view.View;
import android.view.ViewGroup;

public final class ImmersedStatusBarUtil {

    private ImmersedStatusBarUtil() {
    }

    /** Makes the view as tall as the status bar. */
    public static void setViewHeightByStatusBarHeight(View view) {
        // getIdentifier returns 0 when the dimension is not found, and the view then collapses to
        // height 0.
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, that is, it must be inflated in or added to a
        // parent.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id == 0 ? 0 : view.getResources().getDimensionPixelSize(id);
        view.setLayoutParams(params);
    }
}

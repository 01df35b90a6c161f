/*
 * Reads the panels' height in whole pixels from the panel_container_height dimension resource.
 */
package com.syvero.panel.utils;

import android.content.Context;

import com.syvero.panel.R;

/**
 * Sizes of the input panels.
 */
public class PanelHelper {

    public static int getPanelContainerHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.panel_container_height);
    }
}

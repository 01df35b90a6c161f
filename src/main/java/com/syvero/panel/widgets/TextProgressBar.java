package com.syvero.panel.widgets;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The progress bar of an emoji pack's download.
 */
public class TextProgressBar extends ProgressBar {

    public TextProgressBar(Context context) {
        super(context);
    }
}

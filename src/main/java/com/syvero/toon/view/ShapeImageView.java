/*
 * An ImageView with the two standard constructors and no behaviour of its own.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar image view.
 */
public class ShapeImageView extends ImageView {

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

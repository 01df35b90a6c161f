package com.syvero.customhomepage.adapter;

import android.content.Context;

/**
 * A list adapter over a list of items; subclasses make the rows.
 */
public abstract class ArrayListAdapter<T> extends com.syvero.tcard.adapter.ArrayListAdapter<T> {

    public ArrayListAdapter(Context context) {
        super(context);
    }
}

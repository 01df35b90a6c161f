package com.syvero.toon.view.alphabetical;

import android.view.View;

/**
 * The row holder of a RecyclerView adapter; its views are reached through getViewHolder().
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder getViewHolder() {
        return this;
    }
}

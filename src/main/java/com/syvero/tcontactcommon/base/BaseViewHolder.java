package com.syvero.tcontactcommon.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.tutils.ui.ViewHolder;

/**
 * A RecyclerView row that finds its child views once.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View get(int id) {
        return ViewHolder.get(itemView, id);
    }
}

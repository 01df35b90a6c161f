/*
 * Shows SearchResultVo items in a RecyclerView, leaving row creation and binding to
 * TSearchBaseAdapter and adding view-type selection plus one shared click listener for all rows.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.TSearchHelp;

import java.util.List;

public class TSearchSearchAdapter extends TSearchBaseAdapter<SearchResultVo> implements View.OnClickListener {

    public TSearchSearchAdapter(Context mContext, TSearchHelp tSearchHelp, List<SearchResultVo> searchResultList) {
        super(mContext, searchResultList, tSearchHelp);
    }

    /**
     * The wrapped item's type wins. The result's own type is used only when getItem() returns null,
     * so both kinds can share one list.
     */
    @Override
    public int getItemViewType(int position) {
        SearchResultVo searchResultVo = dataList.get(position);
        TSearchBaseVo tSearchBaseVo = searchResultVo.getItem();
        if (tSearchBaseVo == null) {
            return searchResultVo.getItemType();
        } else {
            return tSearchBaseVo.getItemType();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set after the base bind, so it replaces any click listener the base class put on the row
        // view; every row shares this adapter as its listener.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A row click only writes a log line; the clicked row is not identified.
        Log.i("onion", "12");
    }
}

/*
 * Binds a list of search items to plain padded TextView rows, passing each text through
 * TSearchHelp.highlight. A SearchResultVo with a wrapped item shows that item's title; one without
 * shows its own. A null list becomes an empty one, and all rows share one view type.
 */
package com.syvero.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.TSearchHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * Search result rows: each row shows its item's text (a wrapped item's own, else the row's) with the
 * keyword marked by the TSearchHelp.
 */
public class TSearchBaseAdapter<T extends TSearchBaseVo> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> dataList;
    protected TSearchHelp tSearchHelp;

    public TSearchBaseAdapter(Context mContext, List<T> dataList, TSearchHelp tSearchHelp) {
        this.mContext = mContext;
        // The list is kept by reference, so callers change rows by changing it and then notifying
        // the adapter.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        this.tSearchHelp = tSearchHelp;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        // 12 dp in pixels: at density 2.0 the padding is 24 px, truncated to an int.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TSearchBaseVo vo = dataList.get(position);
        if (vo instanceof SearchResultVo && ((SearchResultVo) vo).getItem() != null) {
            vo = ((SearchResultVo) vo).getItem();
        }
        ((TextView) holder.itemView).setText(tSearchHelp.highlight(vo.getTitle()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}

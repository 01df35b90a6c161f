package com.syvero.tcontact.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.syvero.tcontact.chatcontact.OnImageClickListener;

import java.util.List;

/**
 * The results of a search screen: the rows found for the search key, and who hears taps on them.
 */
public abstract class BaseSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<?> dataList;
    protected String mSearchKey;
    protected ClickCallBack clickCallBack;
    protected OnImageClickListener mOnImageClickListener;

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    /** Shows the rows found for the key. */
    public void setSearchData(String searchKey, List<?> data) {
        mSearchKey = searchKey;
        dataList = data;
        syncData();
        notifyDataSetChanged();
    }

    /** Called when new rows arrive, before they are drawn. */
    protected abstract void syncData();

    public interface ClickCallBack {

        void onItemClick(Object obj, int position);

        void onItemLongClick(Object obj, int position);
    }
}

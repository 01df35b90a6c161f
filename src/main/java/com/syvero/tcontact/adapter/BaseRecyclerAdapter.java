/*
 * Base for RecyclerView adapters. Subclasses supply a layout id per view type and fill mList,
 * while this class inflates rows, counts them and sends row taps to an AdapterView-style listener.
 * The listener is read at tap time, so one set after rows exist still receives taps.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syvero.tcontactcommon.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over mList: each row is inflated from onCreateViewLayoutID and a tap on
 * it reaches the item click listener with its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent; RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time through the holder, so it stays current
                    // after rows move or are removed. It is passed as both position and id, with a
                    // null AdapterView.
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing; for example,
        // position 5 on a three-item list gives null.
        return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}

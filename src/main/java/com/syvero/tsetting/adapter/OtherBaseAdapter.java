/*
 * Binds a list of MutiLangBean rows to item_other_base views, showing each name and, on selected
 * rows, a shared icon. Callers set the drawable and the click listener after construction; each
 * bind reads them, so they should be set before the list is shown. A tap hands the row's bean to
 * the listener if one is set.
 */
package com.syvero.tsetting.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tsetting.R;
import com.syvero.tsetting.bean.MutiLangBean;

import java.util.List;

/**
 * A list of settings rows: the name, and the icon on the rows that are selected. A tap hands the
 * row's bean to the click listener.
 */
public class OtherBaseAdapter extends RecyclerView.Adapter<OtherBaseAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports no rows.
     */
    private List<MutiLangBean> list;
    /**
     * The same drawable is shown on every selected row.
     */
    private Drawable iconDrawable;
    private OnMutiLangListClickListener<MutiLangBean> clickListener;

    public OtherBaseAdapter(List<MutiLangBean> list) {
        this.list = list;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public void setClickListener(OnMutiLangListClickListener<MutiLangBean> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_base, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MutiLangBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        // The drawable and visibility are set on every bind because holders are recycled and may
        // carry another row's state.
        holder.ivIcon.setImageDrawable(iconDrawable);
        // INVISIBLE, not GONE, keeps the icon's space, so names line up whether or not a row is
        // marked.
        holder.ivIcon.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on each bind so that a recycled view reports the bean it now
        // shows, which is captured in the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (clickListener != null) {
                    clickListener.onClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_other_item_name);
            ivIcon = itemView.findViewById(R.id.iv_other_item_icon);
        }
    }

    public interface OnMutiLangListClickListener<T> {
        void onClick(T itemData);
    }
}

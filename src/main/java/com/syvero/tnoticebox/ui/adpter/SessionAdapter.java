/*
 * Shows the session list in a RecyclerView, one row per app with its title and unread count. The
 * adapter owns the row list; update() and remove() change it and notify the RecyclerView. Click
 * and long-click listeners are read when a row is pressed and receive the row's current adapter
 * position. Holder is package-visible and is also used by MessageAdapter with the same layout.
 */
package com.syvero.tnoticebox.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.tnoticebox.R;
import com.syvero.tnoticebox.db.SessionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The session rows: the app's title and its unread count; taps and long presses go to the
 * listeners with the row's position.
 */
public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.Holder> {

    private final Context context;
    /**
     * getItems() returns this same list, so a caller changing it must notify the adapter itself.
     */
    private final ArrayList<SessionItem> items = new ArrayList<>();
    private RecyclerViewOnItemClickListener clickListener;
    private RecyclerViewOnItemLongClickListener longClickListener;

    public SessionAdapter(Context context) {
        this.context = context;
    }

    /**
     * The rows are copied into the adapter's own list; a null list throws.
     */
    public void update(List<SessionItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public SessionItem getItem(int position) {
        return items.get(position);
    }

    public ArrayList<SessionItem> getItems() {
        return items;
    }

    /**
     * notifyItemRemoved shifts the rows below up by one. Their listeners ask for
     * getAdapterPosition at press time, so they report the new positions.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(RecyclerViewOnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.tnoticebox_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SessionItem item = items.get(position);
        holder.title.setText(item.getAppTitle());
        // A count of zero or less shows empty text instead of a number.
        holder.sub.setText(item.getUnReadCount() > 0 ? String.valueOf(item.getUnReadCount()) : "");
        // The listener fields are read at press time, so a listener set after binding still
        // receives the event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition, not the bound position, is passed; it can be
                    // RecyclerView.NO_POSITION (-1) while a change is pending.
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long press returns false and is not consumed.
                return longClickListener != null && longClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds tv_title and tv_sub from tnoticebox_item; MessageAdapter fills the same two views with
     * a message title and its send time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView sub;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            sub = view.findViewById(R.id.tv_sub);
        }
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface RecyclerViewOnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}

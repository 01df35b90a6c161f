package com.syvero.tnoticebox.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvero.tnoticebox.R;
import com.syvero.tnoticebox.db.MsgItem;
import com.syvero.tnoticebox.items.ItemWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An app's messages, newest first (the list is laid out reversed, so the newest is at the bottom):
 * each row shows the message title and its send time.
 */
public class MessageAdapter extends RecyclerView.Adapter<SessionAdapter.Holder> {

    private final Context context;
    private final List<ItemWrapper> items = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void update(List<ItemWrapper> list) {
        items.clear();
        onNewMessage(list);
    }

    /** Newer messages; the list stays ordered by index, newest first. */
    public void onNewMessage(List<ItemWrapper> list) {
        items.addAll(list);
        Collections.sort(items, new Comparator<ItemWrapper>() {
            @Override
            public int compare(ItemWrapper a, ItemWrapper b) {
                return Long.compare(b.getMsg().getIndexNo(), a.getMsg().getIndexNo());
            }
        });
        notifyDataSetChanged();
    }

    /** Older messages, placed by index like newer ones. */
    public void onShowHistory(List<ItemWrapper> list) {
        onNewMessage(list);
    }

    public List<ItemWrapper> getItems() {
        return items;
    }

    /** The oldest message shown, or null when none is. */
    public MsgItem getLastItem() {
        return items.isEmpty() ? null : items.get(items.size() - 1).getMsg();
    }

    @Override
    public SessionAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SessionAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.tnoticebox_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SessionAdapter.Holder holder, int position) {
        ItemWrapper item = items.get(position);
        holder.title.setText(item.getBody().getTitle().getText());
        holder.sub.setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getMsg().getSendTime()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Adapts one page's emoji list to grid cells. Each cell is a centred TextView, reused when the
 * grid passes an old one back. A null item draws the delete label; any other item shows its image
 * above empty text.
 */
package com.syvero.panel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.panel.R;
import com.syvero.panel.bean.EmojiItem;
import com.syvero.panel.model.PanelModel;

import java.util.List;

/**
 * One page of the emoji grid; a null item is the delete key.
 */
public class ChatEmojiGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<EmojiItem> mItems;

    public ChatEmojiGridViewAdapter(Context context, List<EmojiItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell keeps its earlier state, so each branch sets both the text and the top
        // drawable.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        cell.setGravity(Gravity.CENTER);
        EmojiItem item = mItems.get(position);
        if (item == null) {
            cell.setText(R.string.panel_emoji_delete);
            cell.setTextColor(mContext.getResources().getColor(R.color.white));
            cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Items restored from preferences lack the image id because it is transient, so the
            // code text is looked up in PanelModel. An unknown code gives 0, which draws no image.
            int resId = item.getEmojiResId() > 0 ? item.getEmojiResId() : PanelModel.getInstance().getEmojiRes(item.getEmojiDesc());
            cell.setText("");
            cell.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
        return cell;
    }
}

/*
 * Feeds a grid of link icons from a list of image URLs and pads the cell count up to a multiple of
 * four with blank cells. Each cell's height is a quarter of the screen width. A cell shows its
 * image through ToonImageLoader when a non-empty URL exists for that position, and it gets a
 * highlighted background when its position equals the one passed to setPosition.
 */
package com.syvero.tcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

public class LinkIconAdapter extends BaseAdapter {

    private List<String> mSuggestIcons;
    private LayoutInflater mInflater;
    /**
     * Highlighted cell; -1 means none.
     */
    private int mPosition = -1;
    private Context mContext;
    private final int mGridHeight;
    private ToonDisplayImageConfig option;

    public LinkIconAdapter(Context context, List<String> suggestIcons) {
        mSuggestIcons = suggestIcons;
        mContext = context;
        ScreenUtil.init(mContext);
        // A quarter of the screen width in pixels, set as every cell's height when its view is
        // first inflated.
        mGridHeight = ScreenUtil.widthPixels / 4;
        mInflater = LayoutInflater.from(mContext);
        option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.color.F0F0F0)
                .showImageForEmptyUri(R.color.F0F0F0)
                .showImageOnFail(R.color.F0F0F0)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return getListSize(mSuggestIcons);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the URL; the URLs are read through getAppList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tcard_item_link_other_way, parent, false);
            holder = new ViewHolder();
            holder.linkIconRl = convertView.findViewById(R.id.link_icon_rl);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            // Sized only at inflation; recycled views keep this height.
            holder.linkIconRl.getLayoutParams().height = mGridHeight;
            holder.linkIconRl.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mPosition != -1 && mPosition < mSuggestIcons.size()
                && mPosition == position) {
            holder.linkIconRl.setBackgroundResource(R.color.c6);
        } else {
            holder.linkIconRl.setBackgroundResource(R.color.c20);
        }
        // Hidden by default so a recycled cell never shows an earlier image in a padded or empty
        // slot.
        holder.icon.setVisibility(View.GONE);

        // Padding cells beyond the list and null or empty URLs skip the loader and stay blank.
        if (position < mSuggestIcons.size() && mSuggestIcons.get(position) != null && !TextUtils.isEmpty(mSuggestIcons.get(position))) {
            holder.icon.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(mSuggestIcons.get(position), holder.icon, option);
        }
        return convertView;
    }

    public void setData(List<String> list) {
        mSuggestIcons = list;
        notifyDataSetChanged();
    }

    public List<String> getAppList() {
        return mSuggestIcons;
    }

    public void setPosition(int position) {
        // Triggers a full rebind so the old and the new highlighted cells both update.
        mPosition = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    private int getListSize(List<String> mlist) {
        // Zero for null or empty, four for one to four items, and otherwise rounded up to a
        // multiple of four, e.g. 6 gives (9 / 4) * 4 = 8.
        return mlist == null || mlist.size() == 0 ? 0 : mlist.size() < 5 ? 4 : (((mlist.size() + 3) / 4) * 4);
    }

    private static class ViewHolder {
        private RelativeLayout linkIconRl;
        private ImageView icon;
    }
}

/*
 * Adapts a list of FirstPageInfo items into cells showing a title, subtitle and picture, where a
 * click forwards the item to an OnItemClickAPP listener. getCount pads an odd list by one slot,
 * getItem returns null for that slot, and getView draws it as an empty cell. getView also sets
 * each cell's interval line from whether its position is even or odd.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type10191020PagerItemAdapter extends ArrayListAdapter<FirstPageInfo> {

    /**
     * Both drawable arguments are the same gray resource; these options go to every loadNet call
     * in getView.
     */
    protected ILoader.Options mOptions = new ILoader.Options(
            R.drawable.hp_default_gray,
            R.drawable.hp_default_gray);

    /**
     * Read when a cell is clicked, not when it is bound, so a listener set after binding still
     * gets clicks; while null, clicks do nothing.
     */
    protected OnItemClickAPP mOnItemClickAPP;

    public Type10191020PagerItemAdapter(Context c) {
        super(c);
    }

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        mOnItemClickAPP = apponclick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated here; a recycled view keeps the state of its last bind,
        // which the steps below overwrite.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1019_1020_grid_item, null);
        TextView titleTextview = ViewHolder.get(convertView,R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView,R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView,R.id.typebImage);
        View intervalline = ViewHolder.get(convertView,R.id.intervalline);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) intervalline.getLayoutParams();
        // Even positions get a left margin of hp_px_15 and odd ones a right margin of the same
        // size, e.g. position 4 on the left, position 5 on the right.
        if(position%2 == 0){
            layoutParams.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15), 0 ,0 ,0);
        }else{
            layoutParams.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15) ,0 );
        }
        intervalline.setLayoutParams(layoutParams);
        // Positions 0 and 1 form the first pair and always hide the line; every later position
        // shows it.
        if(position == 0||position == 1) {
            intervalline.setVisibility(View.GONE);
        }else{
            intervalline.setVisibility(View.VISIBLE);
        }

        FirstPageInfo info = (FirstPageInfo) getItem(position);
        // A recycled view's text is cleared first. info is null for the padding slot added by
        // getCount; that cell also loses the old image and click listener.
        titleTextview.setText(null);
        subtitleTextview.setText(null);
        if (info == null) {
            typebImage.setImageDrawable(null);
            convertView.setOnClickListener(null);
        } else {
            if(!TextUtils.isEmpty(info.getAppTitle())){
                titleTextview.setText(info.getAppTitle());
            }
            if(!TextUtils.isEmpty(info.getAppSubTitle())){
                subtitleTextview.setText(info.getAppSubTitle());
            }
            String picStr = "";
            if(!TextUtils.isEmpty(info.getAppPic())){
                picStr = info.getAppPic();
            }
            // Called even when picStr is empty, so every bound item goes through the loader.
            ImageLoaderFactory.getInstance().loadNet(typebImage, picStr, mOptions);
            // Each bind attaches a new listener, replacing the one from the view's previous item.
            convertView.setOnClickListener(new OnItemClick(info));
        }
        return convertView;
    }

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo info;

        public OnItemClick(FirstPageInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            if (info != null && mOnItemClickAPP != null) {
                mOnItemClickAPP.onitemClick(info);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Null for any position at or past the list size, which covers the padding slot: with 5
        // items, position 5 gives null.
        return (mList != null && position < mList.size()) ? mList.get(position) : null;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mList != null) {
            count = mList.size();
            count = (count % 2 == 0) ? count : count + 1;
        }
        return count;
    }


}

/*
 * Binds MsgSealInfo records to the rows of a restore list, showing each record's description and
 * its save time, or a fallback string when the create time is 0. Rows whose create time is 0 are
 * disabled. getView fills recycled rows through ViewHolder lookups and reapplies font-scaled sizes
 * and skin colors on every bind.
 */
package com.syvero.tebackup.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.tebackup.R;
import com.syvero.tebackup.bean.MsgSealInfo;
import com.syvero.tebackup.utils.SkinUtils;
import com.syvero.tutils.DateUtils;
import com.syvero.tutils.font.FontConvertUtil;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

import static com.syvero.tebackup.constants.BackupConstants.FONT_DX1;

public class RecoverCPListAdapter extends BaseAdapter {
    private List<MsgSealInfo> mMsgSealInfoList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public RecoverCPListAdapter(Context context, List<MsgSealInfo> msgSealInfoList) {
        mMsgSealInfoList = msgSealInfoList;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index the list without a null check.
        return mMsgSealInfoList != null ? mMsgSealInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMsgSealInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.tebackup_item_recover, null);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_item_keys_save_cloud_name);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_item_keys_save_cloud_time);
        View vDivider = ViewHolder.get(convertView, R.id.v_tebackup_cp_list_driver);
        View rlBg = ViewHolder.get(convertView, R.id.rl_item_recover_bg);

        MsgSealInfo msgSealInfo = mMsgSealInfoList.get(position);
        tvName.setText(msgSealInfo.getDes());
        tvName.setTextSize(FontConvertUtil.getRealFloatValue(FONT_DX1, 16f));
        tvTime.setText(convertDate(msgSealInfo.getCreatetime()));
        tvTime.setTextSize(FontConvertUtil.getRealFloatValue(FONT_DX1, 13f));
        // Divider is hidden only under the last row, e.g. position 4 of five items.
        vDivider.setVisibility(position == mMsgSealInfoList.size() - 1 ? View.GONE : View.VISIBLE);
        // Enabled state is set on every bind, because a recycled view may still carry the state
        // left by a previous record.
        convertView.setEnabled(msgSealInfo.getCreatetime() == 0 ? false : true);

        tvName.setTextColor(SkinUtils.getTxtMainColor2());
        tvTime.setTextColor(SkinUtils.getTxtSubtitleColor());
        vDivider.setBackgroundColor(SkinUtils.getSeparatorColor());
        rlBg.setBackgroundColor(SkinUtils.getListBackgroundColor());
        return convertView;
    }

    @NonNull
    private String convertDate(long updateTime) {
        // Milliseconds are divided by 1000 before formatting; a create time of 0 shows the
        // fallback string instead of a date.
        return updateTime == 0 ? mContext.getString(R.string.tebackup_import_end) : DateUtils.getStringTime(updateTime / 1000, "yyyy-MM-dd HH:mm ") + mContext.getResources().getString(R.string.save);
    }
}

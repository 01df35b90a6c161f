/*
 * Binds a list of MsgSealInfo records to ListView rows. Each row shows the record's description,
 * its save time or a not-saved message, and a hint button whose text and color depend on whether
 * the create time is non-zero. getView reads the record at the given position and fills the
 * recycled row through ViewHolder lookups. It then applies skin colors and font-scaled sizes on
 * every bind, so a reused row never keeps styling from the record it showed before. One TCShape,
 * built lazily, supplies the button background for all rows.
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
import com.syvero.tebackup.utils.TCShape;
import com.syvero.tutils.DateUtils;
import com.syvero.tutils.font.FontConvertUtil;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

import static com.syvero.tebackup.constants.BackupConstants.FONT_DX1;

public class CPManagerListAdapter extends BaseAdapter {

    private List<MsgSealInfo> mMsgSealInfoList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Built on first use in changeBtnBg and shared by all rows; only its solid color changes per
     * row.
     */
    private TCShape btnShape;

    public CPManagerListAdapter(Context context, List<MsgSealInfo> msgSealInfoList) {
        mMsgSealInfoList = msgSealInfoList;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }


    @Override
    public int getCount() {
        // A null list is shown as empty; getItem and getView index the list directly, so they rely
        // on the list being non-null whenever getCount is above 0.
        return mMsgSealInfoList != null ? mMsgSealInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMsgSealInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the row root's XML layout params are not resolved
            // against the ListView.
            convertView = mLayoutInflater.inflate(R.layout.tebackup_item_cp_manager, null);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_tebackup_tooncloud_save_des);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_tebackup_tooncloud_save_time);
        TextView tvHint = ViewHolder.get(convertView, R.id.tv_tebackup_tooncloud_save_hint);
        View vDivider = ViewHolder.get(convertView, R.id.v_tebackup_tooncloud_save_driver);
        View rlBg = ViewHolder.get(convertView, R.id.rl_item_backup_bg);

        MsgSealInfo msgSealInfo = mMsgSealInfoList.get(position);
        tvName.setText(msgSealInfo.getDes());
        tvName.setTextSize(FontConvertUtil.getRealFloatValue(FONT_DX1, 16f));
        tvTime.setText(convertDate(msgSealInfo.getCreatetime()));
        tvTime.setTextSize(FontConvertUtil.getRealFloatValue(FONT_DX1, 13f));
        // A create time of 0 marks a record that was never backed up; any other value selects the
        // backup-again text and the c10 button color.
        boolean backupSuccess = msgSealInfo.getCreatetime() == 0 ? false : true;
        tvHint.setText(backupSuccess ? mContext.getString(R.string.tebackup_backup_again) : mContext.getString(R.string.tebackup_backup_know));
        // Hides the divider under the last row only; with three items, position 2 gets GONE and
        // positions 0 and 1 stay VISIBLE.
        vDivider.setVisibility(position == mMsgSealInfoList.size() - 1 ? View.GONE : View.VISIBLE);

        tvName.setTextColor(SkinUtils.getTxtMainColor1());
        tvTime.setTextColor(SkinUtils.getTxtSubtitleColor());
        changeBtnBg(tvHint, backupSuccess);
        vDivider.setBackgroundColor(SkinUtils.getSeparatorColor());
        rlBg.setBackgroundColor(SkinUtils.getListBackgroundColor());
        return convertView;
    }

    private void changeBtnBg(View view, boolean backupSuccess) {
        if (btnShape == null) {
            btnShape = new TCShape(mContext);
            btnShape.setCornersRadius(null, 2f);
        }
        // The color is set on the shared shape before createDrawable, so each row's drawable
        // carries that row's state even though the shape object is reused.
        btnShape.setSolid(backupSuccess ? mContext.getResources().getColor(R.color.tebackup_c10) : mContext.getResources().getColor(R.color.tebackup_c11));
        view.setBackground(btnShape.createDrawable());
    }

    @NonNull
    private String convertDate(long updateTime) {
        // The create time is divided by 1000 before formatting, e.g. 1500000000000 becomes
        // 1500000000; 0 yields the not-saved string instead of a date, and the pattern's trailing
        // space separates the date from the appended save text.
        return updateTime == 0 ? mContext.getString(R.string.tebackup_cp_manager_no_saved) : DateUtils.getStringTime(updateTime / 1000, "yyyy-MM-dd HH:mm ") + mContext.getResources().getString(R.string.save);
    }
}

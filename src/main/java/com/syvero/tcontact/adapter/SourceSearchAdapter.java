/*
 * Adapts contact search results into rows showing avatar, name and temail, highlighting the
 * current search key in both texts when one is set. setSearchContent only stores the key; the
 * caller must refresh the list to apply it. Each avatar tap is passed to OnImageClickListener with
 * the row position. The divider under the last row is hidden.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.TextHighLightUtils;
import com.syvero.tcontact.utils.UISizeChangeUtils;
import com.syvero.tutils.ui.ViewHolder;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

public class SourceSearchAdapter extends BaseListAdapter<CdtpContact> {

    private ImageModuleRouter imageModuleRouter;
    private MessageModuleRouter messageModuleRouter;
    private OnImageClickListener mOnImageClickListener;

    // 高亮
    private String mSearchKey;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    //接口点击方法的回调
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public SourceSearchAdapter(Context context, List<CdtpContact> list) {
        super(context, list);
        imageModuleRouter = new ImageModuleRouter();
        messageModuleRouter = new MessageModuleRouter();
    }

    // 高亮
    public void setSearchContent(String content) {
        mSearchKey = content;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the XML layout params apply.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_search_view, parent, false);
        }
        ShapeImageView avatarImage = (ShapeImageView) ViewHolder.get(convertView, R.id.shape_imageview_search_icon);
        TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tv_contact_result_title);
        TextView tvSubTitle = (TextView) ViewHolder.get(convertView, R.id.tv_contact_result_subtitle);
        View dividerShort = ViewHolder.get(convertView, R.id.v_item_view_search_contact_divider_short);
        CdtpContact contact = (CdtpContact) getItem(position);
        if (contact != null) {
            messageModuleRouter.showAvatar(contact.getAvartar(), ContactConfig.ImageShowType.VISTOR_TMAIL_ORGANIZE, contact.getTemail(), avatarImage);
            // 高亮
            if (mSearchKey != null && !TextUtils.isEmpty(contact.getTemail())) {
                // A null result from matcherSearchContent is treated as no match, and the plain
                // name is shown instead.
                Spannable spName = TextHighLightUtils.matcherSearchContent(contact.getName(), new String[]{
                        mSearchKey}, ThemeConfigUtil.getColor("txt_button_Color"));
                if (spName == null) {
                    tvTitle.setText(contact.getName());
                } else {
                    tvTitle.setText(spName);
                }
                Spannable spTemail = TextHighLightUtils.matcherSearchContent(contact.getTemail(), new String[]{
                        mSearchKey}, ThemeConfigUtil.getColor("txt_button_Color"));
                if (spTemail == null) {
                    tvSubTitle.setText(contact.getTemail());
                } else {
                    tvSubTitle.setText(spTemail);
                }
            } else {
                tvTitle.setText(contact.getName());
                tvSubTitle.setText(contact.getTemail());
            }

            UISizeChangeUtils.changeImageSize(avatarImage, "DX1", 46);
            UISizeChangeUtils.changeTextSize(tvTitle, "DX1", 16);
            UISizeChangeUtils.changeTextSize(tvSubTitle, "DX1", 14);

            convertView.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor", R.color.c20));
            tvTitle.setTextColor(ThemeConfigUtil.getColor("text_main_color", R.color.contact_item_text_color));
            tvSubTitle.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color", R.color.contact_colleague_head_end));
            dividerShort.setBackgroundColor(ThemeConfigUtil.getColor("separator_color", R.color.c36));


            // A new listener is set on each bind so it carries this row's position;
            // setOnImageClickListener must have been called first, as the field is used without a
            // null check.
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnImageClickListener.onImageClick(position);
                }
            });
        }
        // Runs even for a null contact, so the divider is updated on every row.
        commonDividerLine(position, dividerShort);
        return convertView;
    }

    //画分割线
    private void commonDividerLine(int position, View dividerShort) {
        // Only the final row hides its divider. Example: with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == getCount() - 1) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }
}

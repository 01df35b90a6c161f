/*
 * Shows contact search results in a RecyclerView. Each row's views are looked up once when the
 * holder is created. On bind, the row gets a title and subtitle with the search key highlighted,
 * an avatar loaded through MessageModuleRouter, and click handlers that forward to listeners
 * inherited from BaseSearchAdapter. The adapter reads the inherited fields dataList, mSearchKey,
 * mContext, clickCallBack and mOnImageClickListener. The constructor must set mContext before any
 * row is inflated.
 */
package com.syvero.tcontact.chatcontact;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.base.BaseSearchAdapter;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.ContactTools;
import com.syvero.tcontact.utils.TextHighLightUtils;
import com.syvero.tcontact.utils.UISizeChangeUtils;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThemeConfigUtil;

public class SearchContactAdapter extends BaseSearchAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself; inflation depends on
        // mContext having been set in the constructor.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_view_feed_contact, parent, false);
        ContactSearchHolder holder = new ContactSearchHolder(itemView);

        // The container's themed background is set once per holder rather than on every bind,
        // since it does not vary by item.
        holder.mContainerView = itemView.findViewById(R.id.feed_contact_root);
        holder.mContainerView.setBackgroundColor(ThemeConfigUtil.getColor("list_background_color", R.color.c20));

        holder.mAvatar = itemView.findViewById(R.id.iv_item_view_feed_contact_avatar);
        holder.mTitle = itemView.findViewById(R.id.tv_item_view_feed_contact_basic_name);
        holder.mSubtitle = itemView.findViewById(R.id.tv_item_view_feed_contact_basic_subtitle);
        holder.mLineShort = itemView.findViewById(R.id.v_item_view_feed_contact_divider_short);
        holder.mRightFeedIcon = itemView.findViewById(R.id.iv_item_view_feed_contact_other_avatar);
        holder.mRightFeedLin = itemView.findViewById(R.id.ll_item_view_feed_contact_right);
        return holder;
    }

    @Override
    public void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position) {
        // With a null or empty list getItemCount already returns 0, so this mainly stops a null
        // holder from reaching the casts below.
        if (dataList == null || dataList.size() <= 0 || holder == null) {
            return;
        }
        if (holder instanceof ContactSearchHolder) {
            // Visibility is reset on every bind because holders are recycled. With 5 items,
            // position 4 hides the divider and positions 0 to 3 show it.
            boolean isLast = position == getItemCount() - 1;
            ((ContactSearchHolder) holder).mLineShort.setVisibility(isLast ? View.GONE : View.VISIBLE);
            ((ContactSearchHolder) holder).mLineShort.setBackgroundColor(ThemeConfigUtil.getColor("separator_color", R.color.c36));
            Object item = dataList.get(position);
            // Only CdtpContact elements are filled in; for any other element only the divider is
            // set.
            if (null != item && (item instanceof CdtpContact)) {
                showContact(position, (CdtpContact) item, (ContactSearchHolder) holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * One router per adapter, used by showContact to load avatar images.
     */
    private MessageModuleRouter mMessageModuleRouter;

    public SearchContactAdapter(Context context) {
        mContext = context;
        mMessageModuleRouter = new MessageModuleRouter();
    }

    /**
     * position is captured by the click listeners below, so it must be the adapter position the
     * holder is currently bound to.
     */
    private void showContact(int position, final CdtpContact contact, ContactSearchHolder holder) {
        if (contact == null || holder == null) {
            return;
        }
        String avatar = "", title = "", subTitle = "";
        // The element is read again from dataList. When called from onBindViewHolder it is the
        // same contact, so this branch runs. The else branch builds the same title and subtitle
        // from the parameter but leaves avatar as an empty string.
        Object item = dataList.get(position);
        if (null != item && (item instanceof CdtpContact)) {
            CdtpContact cdtpContact = (CdtpContact) item;
            // An empty name falls back to ContactTools.getTmailSuffix applied to the temail, so a
            // nameless contact still gets a title.
            if (TextUtils.isEmpty(cdtpContact.getName())) {
                title = ContactTools.getTmailSuffix(cdtpContact.getTemail());
            } else {
                title = cdtpContact.getName();
            }
            avatar = cdtpContact.getAvartar();
            subTitle = cdtpContact.getTemail();
        } else {
            if (TextUtils.isEmpty(contact.getName())) {
                title = ContactTools.getTmailSuffix(contact.getTemail());
            } else {
                title = contact.getName();
            }
            subTitle = contact.getTemail();
        }
        if (holder.mTitle != null) {
            // An empty title hides the view instead of showing a blank line.
            if (TextUtils.isEmpty(title)) {
                holder.mTitle.setVisibility(View.GONE);
            } else {
                holder.mTitle.setVisibility(View.VISIBLE);
                // Matches of mSearchKey are highlighted in the theme's button colour; a null span
                // means no highlight was produced, so the plain string is shown.
                Spannable titleSpan = TextHighLightUtils.matcherSearchContent(title,
                        new String[]{mSearchKey}, ThemeConfigUtil.getColor("txt_button_Color"));
                if (titleSpan == null) {
                    holder.mTitle.setText(title);
                } else {
                    holder.mTitle.setText(titleSpan);
                }
                // Size and colour are applied on every bind after the text, so they are reset on
                // recycled holders.
                UISizeChangeUtils.changeTextSize(holder.mTitle, "DX1", 16);
                holder.mTitle.setTextColor(ThemeConfigUtil.getColor("text_main_color", R.color.color_222222));
            }
        }
        if (holder.mSubtitle != null) {
            if (TextUtils.isEmpty(subTitle)) {
                holder.mSubtitle.setVisibility(View.GONE);
            } else {
                holder.mSubtitle.setVisibility(View.VISIBLE);
                Spannable subtitleSpan = TextHighLightUtils.matcherSearchContent(subTitle,
                        new String[]{mSearchKey}, ThemeConfigUtil.getColor("txt_button_Color"));
                if (subtitleSpan == null) {
                    holder.mSubtitle.setText(subTitle);
                } else {
                    holder.mSubtitle.setText(subtitleSpan);
                }
                UISizeChangeUtils.changeTextSize(holder.mSubtitle, "DX1", 14);
                holder.mSubtitle.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color", R.color.c37));
            }
        }
        if (holder.mAvatar != null) {
            // The avatar URL is passed with the contact's temail and image type
            // VISTOR_TMAIL_NORMAL (4).
            mMessageModuleRouter.showAvatar(avatar, ContactConfig.ImageShowType.VISTOR_TMAIL_NORMAL, contact.getTemail(), holder.mAvatar);
            UISizeChangeUtils.changeImageSize(holder.mAvatar, "DX1", 46);

            // A fresh listener replaces the previous binding's listener. It calls
            // mOnImageClickListener with no null check, so that listener must be set before an
            // avatar can be tapped.
            holder.mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnImageClickListener.onImageClick(contact, position);
                }
            });
        }
        if (holder.mContainerView != null) {
            // dataList is read again at click time with a size check, so a click is ignored if the
            // list has shrunk below this position since binding.
            holder.mContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SearchContactAdapter.this.clickCallBack != null && dataList != null && dataList.size() > position) {
                        SearchContactAdapter.this.clickCallBack.onItemClick(dataList.get(position), position);
                    }
                }
            });
            holder.mContainerView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true only when clickCallBack handled the long click; otherwise the
                    // event is left unconsumed.
                    boolean result = false;
                    if (SearchContactAdapter.this.clickCallBack != null && dataList != null && dataList.size() > position) {
                        SearchContactAdapter.this.clickCallBack.onItemLongClick(dataList.get(position), position);

                        result = true;
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Holds the row's views; onCreateViewHolder fills every field right after construction.
     */
    class ContactSearchHolder extends RecyclerView.ViewHolder {
        RelativeLayout mContainerView;//联系人的Item
        ShapeImageView mAvatar;//联系人的头像
        TextView mTitle;//titleView
        TextView mSubtitle;//副标题
        View mLineShort;//短分割线
        ShapeImageView mRightFeedIcon;
        LinearLayout mRightFeedLin;

        ContactSearchHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void syncData() {

    }
}

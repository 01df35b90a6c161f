/*
 * Shows a recycler list of new-friend rows, where each row is a map of strings keyed by title,
 * tmail and avatar. setData replaces the rows and redraws the list. onBindViewHolder first themes
 * the row background, separator, title and subtitle. It then fills the title and subtitle from the
 * map and asks MessageModuleRouter to draw the avatar. A key that is absent leaves the matching
 * view as it is.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontactcommon.base.BaseViewHolder;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactNewFriendsAdapter extends BaseRecyclerAdapter<Map<String, String>> {

    /**
     * Map keys read from each row; lookups are exact string matches.
     */
    private final String TITLE = "title";
    private final String TMAIL = "tmail";
    private final String AVATAR = "avatar";

    private MessageModuleRouter messageModuleRouter;

    public ContactNewFriendsAdapter(Context context) {
        super(context);
        messageModuleRouter=new MessageModuleRouter();
    }

    public void setData(List<Map<String, String>> friends) {
        // The rows are copied into the adapter's own list, so the caller's list is never emptied.
        mList.clear();
        // A fresh ArrayList is built, so later changes to the caller's list do not reach the
        // adapter until setData is called again.
        this.mList = new ArrayList<>(friends);
        this.notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder != null) {
            View row = holder.get(R.id.item_contact_new_friends);
            row.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor"));
            View line = holder.get(R.id.item_contact_line);
            line.setBackgroundColor(ThemeConfigUtil.getColor("separator_color"));
            ShapeImageView avatarView = (ShapeImageView) holder.get(R.id.item_contact_head);
            TextView titleName = (TextView) holder.get(R.id.item_contact_title);
            titleName.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
            TextView subtitle = (TextView) holder.get(R.id.item_contact_subtitle);
            subtitle.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
            // getItem's result is cast unchecked; a null row skips all text and avatar binding but
            // keeps the theme colours set above.
            Map<String, String> item = (Map<String, String>) getItem(position);
            if (item != null) {
                if (item.containsKey(TITLE)) {
                    titleName.setText(item.get(TITLE));
                }
                // The avatar is drawn only for rows with a tmail, because the router also takes
                // the tmail. Example: {title:"A", tmail:"x"} shows "A", "x" and calls
                // showAvatar("", ..., "x", view).
                if (item.containsKey(TMAIL)) {
                    String temail = item.get(TMAIL);
                    subtitle.setText(temail);
                    String avatar = "";
                    if (item.containsKey(AVATAR)) {
                        avatar = item.get(AVATAR);
                    }
                    messageModuleRouter.showAvatar(avatar,ContactConfig.ImageShowType.VISTOR_TMAIL_NORMAL,temail,avatarView);
                }
            }
        }
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_new_friends;
    }

}

/*
 * Shows contacts in an expandable list grouped by department. mDeptList gives each group's title
 * by index and mContactList gives that group's CdtpContact children, so the two lists are expected
 * to line up by position. In selection mode each child shows a select icon. The icon is the fixed
 * one if the temail is in the gray list, which is checked first, the selected one if it is in the
 * select list, and the unselected one otherwise. Outside selection mode, an avatar tap is passed
 * to OnImageClickListener with the group and child positions. The list setters redraw at once;
 * setSelectUser does not.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.UISizeChangeUtils;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class ContactSourceAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Group titles read by index in getGroupView; the group count comes only from mContactList, so
     * this list needs at least as many entries.
     */
    private List<String> mDeptList;
    /**
     * One inner list per group; a null inner list is counted as a group with no children.
     */
    private List<List<CdtpContact>> mContactList;
    private ImageModuleRouter imageModuleRouter;
    private MessageModuleRouter messageModuleRouter;
    private OnImageClickListener mOnImageClickListener;
    /**
     * Chooses between showing select icons and forwarding avatar taps; changed only through
     * setSelectUser.
     */
    private boolean isSelectUser = false;
    private List<String> mSelectList;
    /**
     * Temails whose select icon is drawn with the fixed icon; membership here overrides
     * mSelectList.
     */
    private List<String> mGraySelectList;
    /**
     * Theme-tinted select icon; stays null when the theme has no choose_icon_color, and then the
     * bundled drawable is used.
     */
    private Drawable selectDrawable;

    public ContactSourceAdapter(Context context, List<String> deptList, List<List<CdtpContact>> contactList) {
        this.mContext = context;
        this.mDeptList = deptList;
        this.mContactList = contactList;
        imageModuleRouter = new ImageModuleRouter();
        messageModuleRouter = new MessageModuleRouter();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    /**
     * Stores the given lists without copying, so later edits by the caller show up only after
     * another notifyDataSetChanged.
     */
    public void replaceList(List<String> deptList, List<List<CdtpContact>> contactList) {
        this.mDeptList = deptList;
        this.mContactList = contactList;
        this.notifyDataSetChanged();
    }

    //接口点击方法的回调
    public interface OnImageClickListener {
        void onImageClick(int groupPosition, int childPosition);
    }

    /**
     * Does not call notifyDataSetChanged, so it should run before the list is drawn or be followed
     * by a refresh.
     */
    public void setSelectUser(boolean selectUser) {
        isSelectUser = selectUser;
        // A colour of -1 is taken to mean the theme defines no choose_icon_color.
        if (ThemeConfigUtil.getColor("choose_icon_color") != -1){
            selectDrawable = ThemeConfigUtil.getDrawableWithColor("icon_bottom_right_corner_select","choose_icon_color");
        }

    }

    public void setSelectList(List<String> selectList) {
        this.mSelectList = selectList;
        this.notifyDataSetChanged();
    }

    public void setGraySelectList(List<String> graySelectList) {
        this.mGraySelectList = graySelectList;
        this.notifyDataSetChanged();
    }

    /**
     * Linear scan with TextUtils.equals. Example: with gray list ["a","b"], "b" returns true,
     * while "c", "", null or a null list return false.
     */
    public boolean isGraySelect(String temail){
        if (TextUtils.isEmpty(temail)){
            return false;
        }
        if (mGraySelectList == null || mGraySelectList.size()<=0){
            return false;
        }
        for (String selectTmail : mGraySelectList){
            if (TextUtils.equals(selectTmail,temail)){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isGraySelect but over mSelectList; an empty or null temail never counts as
     * selected.
     */
    public boolean isSelect(String temail){
        if (TextUtils.isEmpty(temail)){
            return false;
        }
        if (mSelectList == null || mSelectList.size()<=0){
            return false;
        }
        for (String selectTmail : mSelectList){
            if (TextUtils.equals(selectTmail,temail)){
                return true;
            }
        }
        return false;
    }

    //获取组的个数
    @Override
    public int getGroupCount() {
        return mContactList != null ? mContactList.size() : 0;
    }

    //获取指定组中的子元素个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero for a null outer list or a null group; groupPosition itself is not
        // range-checked.
        return mContactList != null && mContactList.get(groupPosition) != null ? mContactList.get(groupPosition).size() : 0;
    }

    //获取指定组中的数据
    @Override
    public Object getGroup(int groupPosition) {
        return mContactList != null ? mContactList.get(groupPosition) : null;
    }

    //获取指定组中的指定子元素数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the outer list or the group is null; childPosition is not
        // range-checked, so an out-of-range value throws from List.get.
        return mContactList != null && mContactList.get(groupPosition) != null && mContactList.get(groupPosition) != null ? mContactList.get(groupPosition).get(childPosition) : null;
    }

    //获取组的ID
    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as IDs and hasStableIds is false. Child IDs therefore repeat across
        // groups and change when data moves.
        return groupPosition;
    }

    //获取指定组中的指定子元素ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //组和子元素是否持有稳定的ID,也就是底层数据的改变不会影响到它们
    @Override
    public boolean hasStableIds() {
        return false;
    }

    //获取显示指定组的视图对象
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root layout params of the XML are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_cource_group, null);
        }
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        ImageView ivArrow = (ImageView) ViewHolder.get(convertView, R.id.iv_arrow);

        View line = ViewHolder.get(convertView, R.id.view_line);

        String name = mDeptList.get(groupPosition);
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
            // Text size is scaled only when there is a name; an empty name just clears the text.
            UISizeChangeUtils.changeTextSize(tvName,"DX1",16);
        } else {
            tvName.setText("");
        }
        if (isExpanded) {
            ivArrow.setBackgroundResource(R.drawable.common_arrow_up);
        } else {
            ivArrow.setBackgroundResource(R.drawable.common_arrow_down);
        }

        // Each theme lookup passes a resource colour as the fallback for when the theme does not
        // define the key.
        convertView.setBackgroundColor(ThemeConfigUtil.getColor("list_background_color", R.color.c20));
        tvName.setTextColor(ThemeConfigUtil.getColor("text_main_color", R.color.color_222222));
        line.setBackgroundColor(ThemeConfigUtil.getColor("separator_color", R.color.contact_gray_line));
        return convertView;
    }

    //获取显示指定组中的指定子元素数据的视图
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_torg_tree_user, null);
        }
        ImageView selectIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_contact_select_icon);
        ShapeImageView shapeImageView = (ShapeImageView) ViewHolder.get(convertView, R.id.sv_contact_colleague_body_icon);
        TextView staffTitle = (TextView) ViewHolder.get(convertView, R.id.tv_colleague_body_staff_title);
        TextView staffSubtitle = (TextView) ViewHolder.get(convertView, R.id.tv_colleague_body_staff_subtitle);
        View line = ViewHolder.get(convertView, R.id.view_colleague_body_staff_line);
        CdtpContact contact = (CdtpContact) getChild(groupPosition, childPosition);
        if (contact != null) {
            if (isSelectUser) {
                selectIcon.setVisibility(View.VISIBLE);
                // The gray check comes first, so a temail in both lists shows the fixed icon
                // rather than the selected one.
                if (isGraySelect(contact.getTemail())) {
                    selectIcon.setBackground(mContext.getResources().getDrawable(R.drawable.contact_select_const_icon));
                } else if (isSelect(contact.getTemail())){
                    if (selectDrawable != null){
                        selectIcon.setBackground(selectDrawable);
                    }else {
                        selectIcon.setBackground(mContext.getResources().getDrawable(R.drawable.icon_bottom_right_corner_select));
                    }

                }else {
                    selectIcon.setBackground(mContext.getResources().getDrawable(R.drawable.contact_un_select_icon));
                }
                UISizeChangeUtils.changeImageSize(selectIcon,"DX1",22);
            } else {
                selectIcon.setVisibility(View.GONE);
                // The avatar listener is attached only outside selection mode, capturing this
                // bind's group and child positions.
                shapeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setOnImageClickListener must have been called before a tap arrives,
                        // since the field is used without a null check.
                        mOnImageClickListener.onImageClick(groupPosition, childPosition);
                    }
                });
            }

            messageModuleRouter.showAvatar(contact.getAvartar(), ContactConfig.ImageShowType.VISTOR_TMAIL_NORMAL, contact.getTemail(), shapeImageView);
            staffTitle.setText(contact.getName());
            staffSubtitle.setText(contact.getTitle());
            // The contact is kept as the title view's tag so code holding the view can recover the
            // bound contact.
            staffTitle.setTag(contact);

            // Avatar and text sizes are rescaled on every bind with the DX1 setting.
            UISizeChangeUtils.changeImageSize(shapeImageView,"DX1",46);
            UISizeChangeUtils.changeTextSize(staffTitle,"DX1",16);
            UISizeChangeUtils.changeTextSize(staffSubtitle,"DX1",14);

            convertView.setBackgroundColor(ThemeConfigUtil.getColor("list_background_color", R.color.c20));
            staffTitle.setTextColor(ThemeConfigUtil.getColor("text_main_color", R.color.contact_item_text_color));
            staffSubtitle.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color", R.color.contact_colleague_head_end));
            line.setBackgroundColor(ThemeConfigUtil.getColor("separator_color", R.color.contact_gray_line));
        }
        return convertView;
    }

    //是否选中指定位置上的子元素
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click events.
        return true;
    }
}

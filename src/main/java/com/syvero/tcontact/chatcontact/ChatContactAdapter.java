/*
 * Shows contacts in an alphabetical RecyclerView list. The list has a letter header over each
 * group, can have one extra header view at adapter position 0, and can show per-row check marks.
 * Whenever the list is set, a section indexer is built that first sorts the list in place by
 * lowercase first pinyin letter, putting "#" last, and then counts the rows in each letter group.
 * replaceList and remove rebuild it. When a header view is present, getItem, getItemCount and
 * getItemViewType all offset adapter positions by one. onBindViewHolder passes the list position
 * to onSectionIndexerHolder, which shows a letter only on the first row of its group. In check
 * mode, gray-selected temails come first, then the check list.
 */
package com.syvero.tcontact.chatcontact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.CdtpContact;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.ContactTools;
import com.syvero.tcontact.utils.UISizeChangeUtils;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.syvero.toon.view.alphabetical.RecyclerViewHolder;
import com.syvero.tutils.StringsUtils;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatContactAdapter extends ClassifyBaseAdapter<CdtpContact> {

    /**
     * View types returned by getItemViewType. TYPE_HEADER is used only for position 0, and only
     * while mHeaderView is non-null.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Chooses between check-mark mode and avatar-click mode in onBindViewHolder.
     */
    private boolean isShowCheck = false;
    /**
     * Compared case-insensitively with a row's section letter to pick the main text color for that
     * letter header.
     */
    private String selectLetter;
    /**
     * Null when the list is null or empty. In that case onSectionIndexerHolder returns early and
     * no letter headers are shown.
     */
    private ClassifyBaseAdapter.ContactsSectionIndexer mSectionIndex;
    private Drawable mCheckDrawable;
    /**
     * Matched against rows by temail through getCheckTmail.
     */
    private List<CdtpContact> mCheckList;
    /**
     * Temail strings that get a fixed icon. This list is checked before mCheckList, so it wins
     * when a contact is on both lists.
     */
    private List<String> mGraySelectList;
    /**
     * When non-null, it takes adapter position 0 and moves every contact row down by one.
     */
    private View mHeaderView;

    private MessageModuleRouter mMessageModuleRouter;


    public ChatContactAdapter(Context context, List<CdtpContact> list) {
        super(context, list);
        super.isShowHeader = true;
        // Building the indexer sorts the caller's list in place, so the list passed in is
        // reordered.
        if (list != null) {
            mSectionIndex = createContactsSectionIndexer(list);
        }
        setHeadLayout(R.layout.view_contact_item_header);
        mMessageModuleRouter = new MessageModuleRouter();
    }

    public void setSelectLetter(String selectLetter) {
        this.selectLetter = selectLetter;
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here, so rows already on screen keep their old look until they are
     * bound again.
     */
    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
        if (isShowCheck) {
            // Tries the themed, tinted drawable first. If the theme returns null, it falls back to
            // the packaged resource.
            mCheckDrawable = ThemeConfigUtil.getDrawableWithColor("icon_bottom_right_corner_select", "choose_icon_color");
            if (mCheckDrawable == null) {
                mCheckDrawable = mContext.getResources().getDrawable(R.drawable.icon_bottom_right_corner_select);
            }
        }
    }

    public void setCheckList(List<CdtpContact> checkList) {
        this.mCheckList = checkList;
        notifyDataSetChanged();
    }

    public void setGraySelectList(List<String> selectedList) {
        this.mGraySelectList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    public void setHeadLayout(int head) {
        super.setHeadLayout(head);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_view;
    }

    @Override
    public void replaceList(List<CdtpContact> list) {
        // The indexer is built before the base class gets the list. Building it sorts the list, so
        // the base class gets rows in the same order the section counts assume.
        mSectionIndex = createContactsSectionIndexer(list);
        super.replaceList(list);
    }

    @Override
    public void remove(CdtpContact cdtpContact) {
        if (cdtpContact != null && mList != null) {
            // Only a successful removal rebuilds the indexer and refreshes. The rest of the list
            // is already sorted, so re-sorting keeps its order and only the counts change.
            if (mList.remove(cdtpContact)) {
                mSectionIndex = createContactsSectionIndexer(mList);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public CdtpContact getItem(int position) {
        // Turns an adapter position into a list index by subtracting one for the header. With a
        // header, position 3 reads list item 2.
        return super.getItem(mHeaderView != null ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mList.size() : mList.size() + 1;
    }

    // 取拼音首字母，非英文字母归为"#"
    private String getFirstLetter(String title) {
        // Examples: null or an empty title gives "#". "Wang" gives "w" if StringsUtils.isEnglish
        // accepts 'W'. Lowercasing puts "W" and "w" titles into the same section.
        String firstLetter = "";
        if (!TextUtils.isEmpty(title) && title.length() > 0) {
            firstLetter = title.substring(0, 1);
        }
        if (TextUtils.isEmpty(firstLetter) || !StringsUtils.isEnglish(firstLetter.charAt(0))) {
            firstLetter = "#";
        }
        return firstLetter.toLowerCase();
    }

    /**
     * Orders by first letter only, with "#" after every letter. For example, "a" against "b" gives
     * 97 - 98 = -1, so "a" comes first. Two names with the same letter compare as 0, and
     * Collections.sort is stable, so they keep their earlier relative order.
     */
    class ContactComparetor implements Comparator<CdtpContact> {
        @Override
        public int compare(CdtpContact c1, CdtpContact c2) {
            String letter1 = getFirstLetter(c1.getNamePinyin());
            String letter2 = getFirstLetter(c2.getNamePinyin());
            if (TextUtils.equals(letter1, "#")) {
                return TextUtils.equals(letter2, "#") ? 0 : 1;
            } else if (TextUtils.equals(letter2, "#")) {
                return -1;
            } else {
                return (letter1.toCharArray())[0] - (letter2.toCharArray())[0];
            }
        }
    }

    /**
     * Example: a list whose letters are [b, #, a, a] sorts to [a, a, b, #]. That gives sections
     * ["a", "b", "#"] and counts [2, 1, 1]. A null or empty list returns null.
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<CdtpContact> list) {
        ContactsSectionIndexer sectionIndexer = null;
        if (list != null && list.size() != 0) {
            List<String> indexList = new ArrayList<>();//存放每一组的英文字母
            List<Integer> countList = new ArrayList<>();//存放每一组字母的条数
            String pinyin;
            String firstLetter;
            int index;
            //这里先排序
            Collections.sort(list, new ContactComparetor());
            //遍历一个title集合，得到indexList和countList
            for (CdtpContact contact : list) {
                pinyin = contact.getNamePinyin();
                firstLetter = getFirstLetter(pinyin);
                // The list is sorted, so each new letter shows up right after the previous group
                // ends. That makes sections come out in display order, and each count is one
                // contiguous run.
                index = indexList.indexOf(firstLetter);
                if (index == -1) {//还没有记录此索引，要添加，条数为1
                    indexList.add(firstLetter);
                    countList.add(1);
                } else {//已经有了此索引，索引对应的数量+1
                    countList.set(index, countList.get(index) + 1);
                }
            }
            //定义ContactsSectionIndexer需要的数组
            String[] sections = new String[indexList.size()];
            int[] counts = new int[countList.size()];
            //将List转为数组，countList.toArray()转不合适，还是用循环吧
            indexList.toArray(sections);
            if (counts.length > 0) {
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = countList.get(i);
                }
            }
            //生成ContactsSectionIndexer
            sectionIndexer = new ContactsSectionIndexer(sections, counts);
        }

        return sectionIndexer;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header row reuses the single mHeaderView instance rather than inflating a layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new RecyclerViewHolder(mHeaderView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int pos) {

        // The header row is not a contact, so there is nothing to bind.
        if (getItemViewType(pos) == TYPE_HEADER) {
            return;
        }
        // The section lookup needs the list index. getItem below is still passed the adapter
        // position because it subtracts the header offset itself.
        int position = mHeaderView == null ? pos : pos - 1;
        onSectionIndexerHolder(baseViewHolder, position);
        baseViewHolder.getConvertView().setBackgroundColor(ThemeConfigUtil.getColor("list_background_color", R.color.c20));
        ImageView checkImage = (ImageView) baseViewHolder.get(R.id.item_contact_checked);

        ShapeImageView contactAvatar = (ShapeImageView) baseViewHolder.get(R.id.item_contact_avatar);
        ShapeImageView replaceContactAvatar = (ShapeImageView) baseViewHolder.get(R.id.item_contact_replace_avatar);
        ImageView replaceIcon = (ImageView) baseViewHolder.get(R.id.itemc_contact_replace_icon);
        TextView title = (TextView) baseViewHolder.get(R.id.item_contact_title);
        TextView tmailView = (TextView) baseViewHolder.get(R.id.item_contact_tmail);
        View contactLine = baseViewHolder.get(R.id.item_line);

        // This runs after onSectionIndexerHolder has set the header's visibility. A row that shows
        // a letter header hides its divider, and rows inside a group show it.
        TextView textHeader = (TextView) baseViewHolder.getConvertView().findViewWithTag("header");
        if (textHeader != null) {
            contactLine.setVisibility(textHeader.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            contactLine.setBackgroundColor(ThemeConfigUtil.getColor("separator_color", R.color.c6));
        } else {
            contactLine.setVisibility(View.GONE);
        }

        final CdtpContact contact = getItem(pos);
        if (contact != null) {
            if (title != null) {
                // When the name is empty, the title falls back to ContactTools.getTmailSuffix of
                // the temail.
                title.setText(TextUtils.isEmpty(contact.getName()) ? ContactTools.getTmailSuffix(contact.getTemail()) : contact.getName());//联系人title
                UISizeChangeUtils.changeTextSize(title, "DX1", 16);
                title.setTextColor(ThemeConfigUtil.getColor("text_main_color", R.color.c12));
            }
            if (tmailView != null) {
                // An empty temail hides the second line instead of leaving a blank row.
                if (TextUtils.isEmpty(contact.getTemail())) {
                    tmailView.setVisibility(View.GONE);
                } else {
                    tmailView.setVisibility(View.VISIBLE);
                    tmailView.setText(contact.getTemail());//联系人tmail
                    UISizeChangeUtils.changeTextSize(tmailView, "DX1", 14);
                    tmailView.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color", R.color.c8));
                }
            }
            mMessageModuleRouter.showAvatar(contact.getAvartar(), ContactConfig.ImageShowType.VISTOR_TMAIL_NORMAL, contact.getTemail(), contactAvatar);
            if (isShowCheck) {
                // The priority is gray-selected, then checked, then unselected. Matching in each
                // case is done by temail.
                if (isGraySelect(contact.getTemail())) {
                    checkImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.contact_select_const_icon));
                } else if (getCheckTmail(contact.getTemail()) != null) {
                    if (mCheckDrawable != null) {
                        checkImage.setImageDrawable(mCheckDrawable);
                    }
                } else {
                    checkImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.contact_un_select_icon));
                }
                checkImage.setVisibility(View.VISIBLE);
                UISizeChangeUtils.changeImageSize(checkImage, "DX1", 22);
                // Holders are recycled, so the click listener from non-check mode has to be
                // cleared here.
                contactAvatar.setOnClickListener(null);
            } else {
                checkImage.setVisibility(View.GONE);
                contactAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the adapter position, which counts the header row.
                        // setOnImageClickListener must have been called before any tap, or this
                        // call throws a NullPointerException.
                        mOnImageClickListener.onImageClick(contact, pos);
                    }
                });
            }
        }
    }

    /**
     * A first header is a new row at 0, shifting every list row down by one; any other change
     * redraws the list.
     */
    public void setHeaderView(View headerView) {
        boolean inserted = mHeaderView == null && headerView != null;
        mHeaderView = headerView;
        if (inserted) {
            notifyItemInserted(0);
        } else {
            notifyDataSetChanged();
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }


    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is TYPE_NORMAL.
        return (mHeaderView != null && position == 0) ? TYPE_HEADER : TYPE_NORMAL;
    }

    /**
     * The position here is the list index, not the adapter position. All four tagged divider views
     * are hidden first, so recycled rows lose any earlier state. Example with sections ["a", "b"]
     * and counts [2, 1]: row 0 shows "a", row 1 matches row 0 and hides its header, and row 2
     * shows "b".
     */
    public void onSectionIndexerHolder(BaseViewHolder holder, int position) {
        TextView textHeader = (TextView) holder.getConvertView().findViewWithTag("header");
        View topLongLine = holder.getConvertView().findViewWithTag("topLongLine");
        View normalLine = holder.getConvertView().findViewWithTag("normalLine");
        View shortLine = holder.getConvertView().findViewWithTag("shortLine");
        View belowLongLine = holder.getConvertView().findViewWithTag("belowLongLine");
        if (normalLine != null) {
            normalLine.setVisibility(View.GONE);
        }
        if (shortLine != null) {
            shortLine.setVisibility(View.GONE);
        }
        if (belowLongLine != null) {
            belowLongLine.setVisibility(View.GONE);
        }
        if (topLongLine != null) {
            topLongLine.setVisibility(View.GONE);
        }
        ContactsSectionIndexer sectionIndexer = getSectionIndexer();
        // Without an indexer or a header TextView, the dividers stay hidden and the header view is
        // left as it was.
        if (sectionIndexer == null) {
            return;
        }
        if (textHeader == null) {
            return;
        }
        Object[] sections = sectionIndexer.getSections();
        if (sections == null || sections.length == 0) {
            return;
        }
        String cur_letter = (String) sections[sectionIndexer.getSectionForPosition(position)];
        if (position == 0) {//第一个,文字显示并可见
            textHeader.setText(cur_letter);
            textHeader.setVisibility(View.VISIBLE);
        } else {//非第一个，比较和上一个是否一致，一致就隐藏，不一致显示
            String last_letter = (String) sections[sectionIndexer.getSectionForPosition(position - 1)];
            if (cur_letter.equals(last_letter)) {//一致，隐藏
                textHeader.setVisibility(View.GONE);
            } else {//不一致，显示
                textHeader.setText(cur_letter);
                textHeader.setVisibility(View.VISIBLE);
            }
        }
        UISizeChangeUtils.changeTextSize(textHeader, "DX1", 17);
        textHeader.setBackgroundColor(ThemeConfigUtil.getColor("backgroundColor_dark", R.color.c6));
        // Only the header whose letter equals selectLetter, ignoring case, gets the main text
        // color. The others use the subtitle color.
        if (selectLetter != null && selectLetter.equalsIgnoreCase(cur_letter)) {
            textHeader.setTextColor(ThemeConfigUtil.getColor("text_main_color", R.color.c12));
        } else {
            textHeader.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color", R.color.c12));
        }
    }

    /**
     * Linear scan that returns the first contact with an equal temail, or null. TextUtils.equals
     * counts two nulls as equal, so a row with a null temail matches a checked contact whose
     * temail is also null.
     */
    public CdtpContact getCheckTmail(String tmail) {
        if (mCheckList != null && mCheckList.size() > 0) {
            for (CdtpContact contact : mCheckList) {
                if (TextUtils.equals(contact.getTemail(), tmail)) {
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getCheckTmail over plain strings. It returns false when the list is null or
     * empty.
     */
    public boolean isGraySelect(String tmail) {
        if (mGraySelectList != null && mGraySelectList.size() > 0) {
            for (String selectTmail : mGraySelectList) {
                if (TextUtils.equals(selectTmail, tmail)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Used only in non-check mode, by the avatar click handler in onBindViewHolder.
     */
    private OnImageClickListener mOnImageClickListener;

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

}

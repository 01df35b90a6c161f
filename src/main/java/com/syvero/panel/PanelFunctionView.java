/*
 * Builds the pages of a paged function panel. Each buildGridViews call reloads the menu items for
 * the current input type, may append extra features from stored JSON, and turns the combined list
 * into one grid per page of ten items. Each grid gets a PluginGridViewAdapter over its slice of
 * the shared list, and this view forwards taps from every grid to the panel item listener.
 * getCurrentGridViewData needs the list that buildGridViews fills.
 */
package com.syvero.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.panel.R;
import com.syvero.panel.bean.InputBoardOutput;
import com.syvero.panel.bean.TNPNoticeMenu;
import com.syvero.panel.interfaces.OnPanelItemClickListener;
import com.syvero.panel.utils.InputConfigs;
import com.syvero.panel.utils.MessageInputExtensibleUtils;
import com.syvero.panel.utils.NoticeFastClickUtils;
import com.syvero.panel.widgets.WrapGridView;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PanelFunctionView extends BasePanel implements AdapterView.OnItemClickListener {
    private static final String TAG = PanelFunctionView.class.getSimpleName();
    /**
     * Five columns with two rows per page gives ten items per page.
     */
    private final static int DEFAULT_NUM_COLUMNS = 5;
    private final static int DEFAULT_PAGE_CONUT = DEFAULT_NUM_COLUMNS * 2;
    /**
     * Combined item list shared by all pages; it stays null until the first buildGridViews call
     * and is refilled in place on each call.
     */
    private List<TNPNoticeMenu> mTotalDatas;
    private int mInputType = MessageInputExtensibleUtils.INPUT_COMMON_TYPE;

    public PanelFunctionView(Context context) {
        super(context);
    }

    public PanelFunctionView(Context context, OnPanelItemClickListener listener) {
        this(context);
        setOnPanelItemClickListener(listener);
    }

    @Override
    public List<View> buildGridViews() {
        List<TNPNoticeMenu> dataList = MessageInputExtensibleUtils.getExtensibleMessageInputDataListFromSp(mInputType, getContext());
        if (mTotalDatas == null) {
            mTotalDatas = new ArrayList<>();
        }
        // Clearing first keeps repeated builds from stacking the same items twice.
        mTotalDatas.clear();
        mTotalDatas.addAll(dataList);

        try {
            String talker = SPUtils.getInstance().getString(InputConfigs.INPUT_CURRENT_TALKER);
            // Stored features are appended after the regular items only when the stored current
            // talker starts with "a."; any exception from reading or parsing the stored JSON is
            // swallowed and leaves the list as loaded above.
            if (!TextUtils.isEmpty(talker) && talker.startsWith("a.")) {
                InputBoardOutput inputBoardOutput = JsonConversionUtil.fromJson(SPUtils.getInstance().getString(InputConfigs.INPUT_TMAIL_INFO), InputBoardOutput.class);
                mTotalDatas.addAll(inputBoardOutput.getFeatures());
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        List<View> list = new ArrayList<>();
        // getCurrentGridViewData cuts each page's slice; with 23 items, indexes 0, 1 and 2 give
        // items 0-9, 10-19 and 20-22.
        int pageSize = getPageSize(mTotalDatas.size(), DEFAULT_PAGE_CONUT);
        for (int i = 0; i < pageSize; i++) {
            list.add(getViewPagerItem(i));
        }
        return list;
    }

    @Override
    protected RelativeLayout.LayoutParams getViewPageLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap that counts as a fast repeat for this position is dropped, and the stored click
        // time is cleared.
        if (NoticeFastClickUtils.isFastDoubleClick(position)) {
            NoticeFastClickUtils.clearLastClickTime();
            return;
        }

        // The item comes from the tapped grid's adapter, which returns null only when that page is
        // empty.
        if (getOnPanelItemClickListener() != null) {
            // position is relative to the clicked page, so take the item from that page's adapter
            getOnPanelItemClickListener().onPanelItemClick(6, position, parent.getItemAtPosition(position), -1, "");
        }
    }

    /**
     * Builds one page: a five-column grid over that page's slice, with this view as its tap
     * listener.
     */
    private View getViewPagerItem(int index) {
        WrapGridView grid = new WrapGridView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        grid.setLayoutParams(params);
        grid.setVerticalSpacing(ScreenUtil.dp2px(4));
        grid.setNumColumns(DEFAULT_NUM_COLUMNS);
        grid.setVerticalScrollBarEnabled(false);
        grid.setHorizontalScrollBarEnabled(false);

        // A transparent selector hides the grid's own press highlight, leaving each item's
        // background drawable to show the pressed state.
        grid.setSelector(android.R.color.transparent);

        grid.setAdapter(new PluginGridViewAdapter(getContext(), getCurrentGridViewData(index)));

        grid.setOnItemClickListener(this);
        return grid;
    }

    /**
     * 获得当前GridView中添加的数据集
     */
    public List<TNPNoticeMenu> getCurrentGridViewData(int index) {
        List<TNPNoticeMenu> list = new ArrayList<>();
        // The slice starts at page index times ten, and its end is clamped to the list size, so
        // the last page may be short and an index past the end gives an empty list; for example,
        // 23 items at index 2 give start 20 and end 30 clamped to 23, which is items 20-22.
        int startIndex = index * DEFAULT_PAGE_CONUT;
        int endIndex = startIndex + DEFAULT_PAGE_CONUT;
        if (endIndex > mTotalDatas.size()) {
            endIndex = mTotalDatas.size();
        }
        for (int i = startIndex; i < endIndex; i++) {
            list.add(mTotalDatas.get(i));
        }
        return list;
    }

    /**
     * plugin适配器
     */
    public static class PluginGridViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<TNPNoticeMenu> mBeans;

        public PluginGridViewAdapter(Context ctx, List<TNPNoticeMenu> beans) {
            mContext = ctx;
            mBeans = beans;
        }

        @Override
        public int getCount() {
            return mBeans.isEmpty() ? 0 : mBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null on an empty page; otherwise the position must be inside the slice.
            return mBeans.isEmpty() ? null : mBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TNPNoticeMenu bean = mBeans.get(position);
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_message_panel, null);
            }
            ImageView imageView = convertView.findViewById(R.id.panel_view);
            if (bean != null) {
                TextView textView = convertView.findViewById(R.id.panel_text);
                textView.setText(bean.getTitle());

                if (!TextUtils.isEmpty(bean.getIcon())) {
                    // Icons starting with "http" are fetched by the image loader with disk and
                    // memory caching; any other value is looked up as a drawable name in the app
                    // package.
                    if (bean.getIcon().startsWith("http")) {
                        ToonDisplayImageConfig toonDisplayImageConfig = new ToonDisplayImageConfig.Builder()
                                .cacheOnDisk(true)
                                .cacheInMemory(true)
                                .considerExifParams(true)
                                .build();
                        ToonImageLoader.getInstance().displayImage(bean.getIcon(), imageView, toonDisplayImageConfig);
                    } else {
                        int iconId = getResource(mContext, bean.getIcon());
                        // getIdentifier yields 0 for an unknown name and getResource yields -1 for
                        // an empty one, so both skip setting the image.
                        Drawable icon = iconId > 0 ? mContext.getResources().getDrawable(iconId) : null;
                        if (icon != null) {
                            imageView.setImageDrawable(icon);
                        }
                    }
                }

                // The item's state drawable, such as the pressed selector built from itemBg,
                // becomes the icon background.
                if (bean.getSelectDrawable() != null) {
                    imageView.setBackground(bean.getSelectDrawable());
                }

            }

            return convertView;
        }

        private int getResource(Context context, String imageName) {
            if (TextUtils.isEmpty(imageName)) {
                return -1;
            }
            return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        }
    }

    /**
     * Takes effect on the next buildGridViews call; pages already built keep their items.
     */
    public void setInputType(int inputType) {
        mInputType = inputType;
    }

}

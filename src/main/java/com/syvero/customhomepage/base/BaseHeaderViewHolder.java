/*
 * Builds and binds the shared header of a homepage section: a title row, an optional background
 * image, a more link, a divider line and a bottom line. inflateHeaderView assigns the header view
 * fields by id, and bindHeaderView reads those fields, so inflation must come first. Binding sets
 * the divider from the holder position and, for style 1018, a boolean resource, then lays out the
 * title row from the section's AppGroupsBean. Subclasses steer the result through the isShow
 * hooks, and the more link reports clicks through mApponclick.
 */
package com.syvero.customhomepage.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

public abstract class BaseHeaderViewHolder extends BaseViewHolder {
    protected RelativeLayout rlTitle;
    protected TextView serviceMore;
    protected TextView serviceType;
    protected LinearLayout tabTitle;
    protected View lineview;
    protected View selectTv;
    protected ImageView ivBg;
    /**
     * Set once at inflation from isShowBottomLine, and changed afterwards only through
     * setBottomLine.
     */
    protected View mBottomLine;

    public BaseHeaderViewHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view, apponclick, mPtrFrame);
    }

    @Override
    protected int getHeaderResId() {
        return R.layout.hp_adapter_item_view_type_header;
    }

    @Override
    protected void inflateHeaderView() {
        tabTitle = (LinearLayout) findViewById(R.id.tab_title);
        serviceType = (TextView) findViewById(R.id.serviceType);
        serviceMore = (TextView) findViewById(R.id.more);
        ivBg = (ImageView) findViewById(R.id.item_head_bg);
        selectTv = findViewById(R.id.tv_select);
        lineview = findViewById(R.id.lineview);
        mBottomLine = findViewById(R.id.bottom_line);
        // Decided at inflation time, so a recycled holder keeps this choice across binds.
        if (isShowBottomLine()) {
            mBottomLine.setVisibility(View.VISIBLE);
        } else {
            mBottomLine.setVisibility(View.GONE);
        }


        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    }

    @Override
    protected void bindHeaderView() {
        // With the line enabled, the holder at position 0 still hides it, so only holders after
        // the first show a divider.
        if (isShowLineview()) {
            if (mPosition == 0) {
                lineview.setVisibility(View.GONE);
            } else {
                lineview.setVisibility(View.VISIBLE);
            }
        } else {
            lineview.setVisibility(View.GONE);
        }
        if (isShowTitle()) {
            setHeaderView(mAppGroupsBean, tabTitle, serviceType, serviceMore, ivBg, selectTv);
        } else {
            tabTitle.setVisibility(View.GONE);
        }

        //1018 样式的分割线是否显示由配置决定
        if (mAppGroupsBean != null && mAppGroupsBean.getStyle().equals("1018")) {
            boolean visiableForType1018 = mContext.getResources().getBoolean(R.bool.show_lineview_type1018);
            if (!visiableForType1018) {
                lineview.setVisibility(View.GONE);
            }
        }

    }

    protected void setHeaderView(final AppGroupsBean appBean, LinearLayout tabTitle, TextView serviceType, TextView serviceMore, final ImageView ivBg, View selectTv) {
        // A null bean returns without touching any view, so a recycled header keeps its previous
        // content.
        if(appBean != null){
            int marginLeft = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_50);
            int marginLeft2 = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_15);
            // A null or empty title hides the whole title row and skips the image, layout and more
            // link steps.
            if (TextUtils.isEmpty(appBean.getTitle())) {
                tabTitle.setVisibility(View.GONE);
            } else {
                tabTitle.setVisibility(View.VISIBLE);
                serviceType.setText(appBean.getTitle());
                if (ivBg != null && !TextUtils.isEmpty(appBean.getImg())) {
                    // Posting defers the load to a later pass of the view's message queue instead
                    // of starting it during the bind.
                    ivBg.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoaderFactory.getInstance().loadNet(ivBg, appBean.getImg(), mOptions);
                        }
                    });
                } else {
                    // Resource 0 leaves no image, so a recycled header does not keep the previous
                    // section's background.
                    ivBg.setImageResource(0);
                }
                // Position picks the title layout: 0 places it right of the selector with margin 0
                // when the selector shows, else the dimen_15 margin; 1 hides the selector and uses
                // the dimen_50 margin; 2 hides the selector, centers the title in the parent and
                // uses dimen_15. Any other value leaves the title's current layout params, which
                // on a recycled view are those of its last bind.
                switch (appBean.getPosition()) {
                    case 0:
                        if (isShowHPItemHeaderSelecter()) {
                            selectTv.setVisibility(View.VISIBLE);
                        } else {
                            selectTv.setVisibility(View.GONE);
                        }
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        if (isShowHPItemHeaderSelecter()) {
                            layoutParams.setMargins(0, 0, 0, 0);
                        } else {
                            layoutParams.setMargins(marginLeft2, 0, 0, 0);
                        }
                        serviceType.setLayoutParams(layoutParams);
                        break;
                    case 1:
                        selectTv.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams1.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        layoutParams1.setMargins(marginLeft, 0, 0, 0);
                        serviceType.setLayoutParams(layoutParams1);
                        break;
                    case 2:
                        selectTv.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        layoutParams2.addRule(RelativeLayout.RIGHT_OF, selectTv.getId());
                        layoutParams2.setMargins(marginLeft2, 0, 0, 0);
                        serviceType.setLayoutParams(layoutParams2);
                        break;
                }
                // Both fields must be non-null for the link to show; an empty string still counts
                // as present.
                if (appBean.getRemark() == null || appBean.getLinkUrl() == null) {
                    serviceMore.setVisibility(View.GONE);
                } else {
                    serviceMore.setVisibility(View.VISIBLE);
                    serviceMore.setText(appBean.getRemark());
                    serviceMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A link that is not a plain integer leaves jump at 0, e.g. "12" sends
                            // 12 and "abc" sends 0.
                            int jump = 0;
                            try {
                                jump = Integer.parseInt(appBean.getLinkUrl());
                            } catch (Exception e) {
                            }
                            mApponclick.onItemMore(jump);
                        }
                    });
                }

            }
        }
    }

    /**
     * Only works after inflateHeaderView has assigned mBottomLine; takes View.VISIBLE, INVISIBLE
     * or GONE.
     */
    public void setBottomLine(int visible) {
        mBottomLine.setVisibility(visible);
    }

    public boolean isShowBottomLine() {
        // The default hides the bottom line; subclasses override this to show it.
        return false;
    }

    public void setHeaderVisibility(int visiable) {
        flHeader.setVisibility(visiable);
    }
}

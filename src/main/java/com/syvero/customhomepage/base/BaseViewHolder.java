/*
 * The constructor appends a header slot and a vertical content layout to the item view, after any
 * children it already has. Hooks run in order: getHeaderResId and inflateHeaderView once at
 * construction, then bindHeaderView and bindContentView on each bind.
 */
package com.syvero.customhomepage.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

/**
 * A home-page list item for one group: a header (getHeaderResId, inflated into flHeader) above the
 * group's content. The item view must be a vertical ViewGroup; bindView shows a group at a position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected int mPosition;
    protected AppGroupsBean mAppGroupsBean;
    protected OnItemClickAPP mApponclick;
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    /**
     * Both arguments use the same gray default drawable.
     */
    protected ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    protected FrameLayout flHeader;
    protected LinearLayout llContent;

    public BaseViewHolder(View view, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        super(view);
        mContext = view.getContext();
        mApponclick = apponclick;
        this.mPtrFrame = mPtrFrame;
        // A ClassCastException is thrown here if the item view is not a ViewGroup.
        ViewGroup root = (ViewGroup) view;
        flHeader = new FrameLayout(mContext);
        // The slot is added even without a header layout, and then it stays empty.
        root.addView(flHeader);
        // This runs inside the superclass constructor, before subclass field initializers.
        // getHeaderResId must return a constant, and fields set in inflateHeaderView must have no
        // initializers, because those run afterward and would overwrite them.
        if (getHeaderResId() != 0) {
            // attachToRoot true places the inflated header inside flHeader.
            LayoutInflater.from(mContext).inflate(getHeaderResId(), flHeader, true);
            inflateHeaderView();
        }
        llContent = new LinearLayout(mContext);
        llContent.setOrientation(LinearLayout.VERTICAL);
        root.addView(llContent);
    }

    public void bindView(AppGroupsBean appGroupsBean, int position) {
        mAppGroupsBean = appGroupsBean;
        // The position at bind time, which is not updated if the item moves later.
        mPosition = position;
        // Asked again here, so it must give the same answer as at construction.
        if (getHeaderResId() != 0) {
            bindHeaderView();
        }
        // A recycled holder still holds the previous group's views, so clearing first prevents
        // duplicates.
        llContent.removeAllViews();
        bindContentView(llContent);
    }

    protected int getHeaderResId() {
        return 0;
    }

    protected void inflateHeaderView() {
    }

    protected void bindHeaderView() {
    }

    /** Adds the views of mAppGroupsBean's apps to the empty content. */
    protected abstract void bindContentView(LinearLayout content);

    /**
     * Searches the whole item view, so header and content ids must not repeat.
     */
    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isShowLineview() {
        return true;
    }

    public boolean isShowTitle() {
        return true;
    }

    public boolean isShowHPItemHeaderSelecter() {
        return true;
    }
}

/*
 * Lays a pager of grid pages into this RelativeLayout the first time obtainView is called. It asks
 * the subclass for its pages once, wraps them in a pager adapter with a fixed page list, and adds
 * the pager with the subclass's layout params. Later calls return the same panel without
 * rebuilding it. Clicks are not wired here: subclasses read the stored listener themselves. The
 * IPanel permission callbacks do nothing unless a subclass overrides them.
 */
package com.syvero.panel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.panel.interfaces.IPanel;
import com.syvero.panel.interfaces.OnPanelItemClickListener;

import java.util.List;

/**
 * A panel of grid pages in a pager: the subclass builds the pages and reports their clicks to the
 * listener.
 */
public abstract class BasePanel extends RelativeLayout implements IPanel {

    private OnPanelItemClickListener mOnPanelItemClickListener;
    private ViewPager mViewPager;

    public BasePanel(Context context) {
        super(context);
    }

    public abstract List<View> buildGridViews();

    protected abstract RelativeLayout.LayoutParams getViewPageLayoutParams();

    public void setOnPanelItemClickListener(OnPanelItemClickListener listener) {
        mOnPanelItemClickListener = listener;
    }

    public OnPanelItemClickListener getOnPanelItemClickListener() {
        return mOnPanelItemClickListener;
    }

    /** Pages needed for the items, the last one partly filled. */
    public int getPageSize(int total, int perPage) {
        // Ceiling division: with perPage 20, a total of 20 gives 1, 21 gives 2 and 0 gives 0. A
        // perPage of 0 throws ArithmeticException.
        return (total + perPage - 1) / perPage;
    }

    @Override
    public View obtainView() {
        // The null check means buildGridViews runs once, so pages built then stay until the panel
        // is discarded.
        if (mViewPager == null) {
            final List<View> pages = buildGridViews();
            mViewPager = new ViewPager(getContext());
            mViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The adapter holds the page views themselves, so after destroyItem removes a
                    // page, the same view is added back when the pager needs it again.
                    container.addView(pages.get(position));
                    return pages.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            addView(mViewPager, getViewPageLayoutParams());
        }
        return this;
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
    }
}

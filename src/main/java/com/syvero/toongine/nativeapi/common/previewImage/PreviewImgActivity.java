/*
 * Shows a swipeable pager of images from the intent's "images" list, opening at the 1-based
 * "current" entry, with the title kept as the visible page's index. getIntent writes the same
 * extra keys that onCreate reads back. The anonymous adapter builds one ImageView per page and
 * loads it through ToonImageLoader, with one memory-caching config shared by every page. The
 * page-change listener and the end of onCreate both set the title, using the same format.
 */
package com.syvero.toongine.nativeapi.common.previewImage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.ArrayList;

/**
 * Pages through the images (URLs or local paths) starting at the current one (1-based); the title
 * shows "n/total" unless pageIndexType is 1.
 */
public class PreviewImgActivity extends Activity {

    private static final String CURRENT = "current";
    private static final String IMAGES = "images";
    private static final String IMAGE_TYPE = "imageType";
    private static final String PAGE_INDEX_TYPE = "pageIndexType";

    /**
     * current is 1-based here; onCreate converts it to a pager index and clamps it to the list's
     * range.
     */
    public static Intent getIntent(Context context, int current, ArrayList<String> images, int imageType, int pageIndexType) {
        return new Intent(context, PreviewImgActivity.class).putExtra(CURRENT, current)
                .putStringArrayListExtra(IMAGES, images).putExtra(IMAGE_TYPE, imageType)
                .putExtra(PAGE_INDEX_TYPE, pageIndexType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> images = getIntent().getStringArrayListExtra(IMAGES);
        // Any value other than 1 shows the index, including a missing extra, which reads as 0.
        final boolean showIndex = getIntent().getIntExtra(PAGE_INDEX_TYPE, 0) != 1;
        final ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().cacheInMemory(true).build();
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so view and object are linked by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PreviewImgActivity.this);
                String uri = images.get(position);
                ToonImageLoader.getInstance().displayImage(uri.startsWith("/") ? "file://" + uri : uri, image, config);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the 0-based position into "n/total": position 2 of 5 images gives "3/5".
                setTitle(showIndex ? (position + 1) + "/" + images.size() : "");
            }
        });
        setContentView(pager);
        // A 1-based current of 9 with 5 images gives min(4, 8) = 4, and a missing extra reads as 1
        // and gives 0; the outer max turns the -1 from an empty list into 0.
        int current = Math.max(0, Math.min(images.size() - 1, getIntent().getIntExtra(CURRENT, 1) - 1));
        pager.setCurrentItem(current);
        // ViewPager sends no page-selected event when page 0 is chosen first, so the title is set
        // here as well.
        setTitle(showIndex ? (current + 1) + "/" + images.size() : "");
    }
}

/*
 * Loads network images through ToonImageLoader with memory and disk caching requested. One eagerly
 * built instance serves every caller through the ILoader interface.
 */
package com.syvero.customhomepage.commonlib.imageloader;

import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

/**
 * The module's image loader, on the app's ToonImageLoader.
 */
public final class ImageLoaderFactory implements ILoader {

    private static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    public static ILoader getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        // Caching is asked for on every load, while placeholder images are added only when options
        // are given.
        ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true);
        // With null options no loading or error image is configured for the load.
        if (options != null) {
            // The one error image covers both an empty url and a failed load.
            builder.showImageOnLoading(options.loadingResId).showImageForEmptyUri(options.loadErrorResId)
                    .showImageOnFail(options.loadErrorResId);
        }
        ToonImageLoader.getInstance().displayImage(url, target, builder.build());
    }
}

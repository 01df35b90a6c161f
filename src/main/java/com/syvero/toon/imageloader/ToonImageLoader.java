/*
 * A single shared entry point to Universal Image Loader. init hands the built configuration to the
 * library's singleton, and displayImage loads a URI into a view with the given display options.
 * Call init before any displayImage, since the library's loader can't be used until it is
 * configured.
 */
package com.syvero.toon.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's image loader.
 */
public final class ToonImageLoader {

    private static final ToonImageLoader INSTANCE = new ToonImageLoader();

    private ToonImageLoader() {
    }

    public static ToonImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(ToonImageConfig config) {
        ImageLoader.getInstance().init(config.configuration);
    }

    public void displayImage(String uri, ImageView imageView, ToonDisplayImageConfig config) {
        ImageLoader.getInstance().displayImage(uri, imageView, config.options);
    }
}

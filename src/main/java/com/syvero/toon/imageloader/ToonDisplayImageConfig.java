/*
 * Wraps Universal Image Loader's DisplayImageOptions behind a builder of its own, so callers set
 * placeholders, caching and decoding without touching the library's types. Each Builder method
 * forwards to the library builder and returns itself for chaining. build() wraps the finished
 * options in a holder that ToonImageLoader.displayImage passes to the library.
 */
package com.syvero.toon.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How one image is shown: placeholders, caching and decoding.
 */
public class ToonDisplayImageConfig {

    /**
     * Package-private so ToonImageLoader, in the same package, can hand these options to the
     * library.
     */
    final DisplayImageOptions options;

    private ToonDisplayImageConfig(DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {

        /**
         * Each builder owns one library builder. Any setting that is never called keeps the
         * library's default.
         */
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public Builder showImageOnLoading(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        /**
         * Builds from whatever has been set so far, so it can be called again after further
         * settings.
         */
        public ToonDisplayImageConfig build() {
            return new ToonDisplayImageConfig(builder.build());
        }
    }
}

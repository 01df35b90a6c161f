/*
 * Wraps Universal Image Loader's ImageLoaderConfiguration. A Builder tied to a context forwards
 * thread, cache, size and queue-order settings to the library builder. build() gives the holder
 * that ToonImageLoader.init passes to the library. The enum maps its own two queue orders onto the
 * library's, so callers don't need the library's enum.
 */
package com.syvero.toon.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The image loader's configuration.
 */
public class ToonImageConfig {

    /**
     * Each constant carries the library value it stands for. tasksProcessingOrder reads that value
     * through the private field, which the enclosing class can reach.
     */
    public enum TQueueProcessingType {
        FIFO(QueueProcessingType.FIFO), LIFO(QueueProcessingType.LIFO);

        private final QueueProcessingType type;

        TQueueProcessingType(QueueProcessingType type) {
            this.type = type;
        }
    }

    /**
     * Package-private so ToonImageLoader can hand it to ImageLoader.init.
     */
    final ImageLoaderConfiguration configuration;

    private ToonImageConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class Builder {

        private final ImageLoaderConfiguration.Builder builder;

        public Builder(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPoolSize(int size) {
            builder.threadPoolSize(size);
            return this;
        }

        public Builder threadPriority(int priority) {
            builder.threadPriority(priority);
            return this;
        }

        /**
         * Accepts only this package's wrapper cache. The library's other memory caches can't be
         * passed through this builder.
         */
        public Builder memoryCache(ToonUsingFreqLimitedMemoryCache cache) {
            builder.memoryCache(cache);
            return this;
        }

        public Builder memoryCacheExtraOptions(int maxWidth, int maxHeight) {
            builder.memoryCacheExtraOptions(maxWidth, maxHeight);
            return this;
        }

        public Builder tasksProcessingOrder(TQueueProcessingType type) {
            builder.tasksProcessingOrder(type.type);
            return this;
        }

        /**
         * The same holds for the disk cache: only the unlimited wrapper is accepted.
         */
        public Builder diskCache(ToonUnlimitedDiskCache cache) {
            builder.diskCache(cache);
            return this;
        }

        public ToonImageConfig build() {
            return new ToonImageConfig(builder.build());
        }
    }
}

package com.syvero.toon.imageloader;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Disk cache in the given folder, with no size limit.
 */
public class ToonUnlimitedDiskCache extends UnlimitedDiskCache {
    public ToonUnlimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }
}

package com.syvero.toon.imageloader;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

/**
 * Memory cache of at most the given bytes that drops the least used image first.
 */
public class ToonUsingFreqLimitedMemoryCache extends UsingFreqLimitedMemoryCache {
    public ToonUsingFreqLimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }
}

/*
 * Lazily created shared instance of a string-keyed LruCache of arbitrary objects; callers store
 * and fetch values through saveCache and getCache.
 */
package com.zenbevia.utils;

import android.util.LruCache;

/**
 * LruCache  缓存工具类
 */

public class LruCacheUtils {

    private static LruCacheUtils single;

    public static LruCacheUtils getInstance() {
        if (single == null) {
            single = new LruCacheUtils();
        }
        return single;
    }

    /**
     * 最大内存的四分之一
     */
    int maxSize = (int) (Runtime.getRuntime().maxMemory() / 4);
    LruCache<String, Object> cache;

    /**
     * maxSize is initialised before this body runs, so the capacity is ready; once the cache
     * exceeds it, the least recently used entries are evicted.
     */
    public LruCacheUtils() {
        cache = new LruCache<>(maxSize);
    }

    public void saveCache(String key, Object obj) {
        cache.put(key, obj);
    }

    public Object getCache(String key) {
        return cache.get(key);
    }
}

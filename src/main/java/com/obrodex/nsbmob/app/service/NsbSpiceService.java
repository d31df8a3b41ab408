package com.obrodex.nsbmob.app.service;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.memory.LruCache;
import com.octo.android.robospice.persistence.memory.LruCacheObjectPersister;

/**
 * The app's RoboSpice service: runs the screens' backend requests off the main thread and keeps
 * their answers in a memory cache, under the cache keys the screens give.
 */
public class NsbSpiceService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) {
        CacheManager cacheManager = new CacheManager();
        cacheManager.addPersister(new LruCacheObjectPersister<Object>(Object.class, new LruCache<>(100)) {
            @Override
            public boolean canHandleClass(Class<?> clazz) {
                return true;
            }
        });
        return cacheManager;
    }
}

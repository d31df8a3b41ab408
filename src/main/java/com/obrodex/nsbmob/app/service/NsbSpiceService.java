package com.obrodex.nsbmob.app.service;

import android.app.Application;

import com.obrodex.nsbmob.app.model.profile.CustomerDto;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.memory.CacheItem;
import com.octo.android.robospice.persistence.memory.LruCache;
import com.octo.android.robospice.persistence.memory.LruCacheObjectPersister;

/**
 * Runs the app's spice requests in the background; the customers loaded are cached in memory.
 */
public class NsbSpiceService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) {
        CacheManager cacheManager = new CacheManager();
        cacheManager.addPersister(new LruCacheObjectPersister<CustomerDto>(CustomerDto.class, new LruCache<Object, CacheItem<CustomerDto>>(10)));
        return cacheManager;
    }
}

/*
 * Holds one optional cached value, where null means nothing is cached.
 */
package com.renronor.api.models;

import com.renronor.api.annotations.Since;

@Since("1.3.5")
public class Cacheable <T> {

    private T cache = null;

    public void setCacheData(T data){
        cache = data;
    }

    public void clearCacheData(){
        cache = null;
    }

    /**
     * Storing null through setCacheData also reads as not cached, the same as after
     * clearCacheData.
     */
    public boolean isCached(){
        return cache != null;
    }

    public T getCache(){
        return cache;
    }
}

package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

/**
 * ResourceHolder interface : T = resource class<br>
 *
 * @param <T> the type parameter
 *@since 1.4.11
 */
@Since("1.4.11")
public interface ResourceHolder<T> {

    /**
     * get the resource of endpoints
     *
     * @return the resource
     */
    T getResource();

}

package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

/**
 * Generic instantiable interface
 *  performing raw request server process
 *
 */

@Since("1.0")
public interface ServerInstantiable<U> extends Instantiable {
    /**
     * work with raw responseObject,
     *  setting additional info or converting responseObject object to alternative object
     *
     */
    public U process() throws ResponseException;
}

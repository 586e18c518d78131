package com.renronor.api.models;

import com.renronor.api.annotations.Since;

import java.io.Serializable;
import java.util.Map;

/**
 * Base for response objects that can render themselves as a map and create fresh instances of
 * their own concrete kind.
 */
@Since("1.5.2")
public abstract class AbstractResponse implements Serializable {

    /**
     * provide object map
     */
    public abstract Map asMap();

    /**
     * create another response object in this factory
     */
    public abstract AbstractResponse newInstance();

    /**
     * create another response object in this factory with the given values
     */
    public abstract AbstractResponse newInstance(Object data, String message, int code, String detail);

}

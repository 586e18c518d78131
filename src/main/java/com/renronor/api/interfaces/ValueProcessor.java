package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

/**
 * Turns a value into another value of the same type; ApiContext stores these as post processors.
 */
@Since("1.4.1")
public interface ValueProcessor<T> {

    /**
     * process a value and return the resulting value,
     *  no checked exception is allowed for customized processors.
     */
    public T process(T value);
}

/*
 * Lets get2 throw any Exception while get never lets one escape: a failure goes to
 * handleException, after which get returns null.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.Producer;

public abstract class ProducerSafe<T> extends AbstractErrorHandler<Exception> implements Producer<T> {
    @Override
    public final T get() {
        try {
            return get2();
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    abstract public T get2() throws Exception;
}

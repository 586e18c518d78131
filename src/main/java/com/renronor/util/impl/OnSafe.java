package com.renronor.util.impl;

import com.renronor.util.interfaces.On;

/**
 * Simple messager that dont throw any exceptions, not even checked.
 *
 * @param <T> param type
 */
public abstract class OnSafe<T> extends AbstractErrorHandler<Exception> implements On<T> {

    /**
     * Final so subclasses cannot bypass the catch; their work goes in on2.
     */
    @Override
    public final void on(T t) {
        try {
            on2(t);
        } catch (Exception e) {
            handleException(e);
        }
    }

    abstract public void on2(T t) throws Exception;
}

package com.renronor.util.impl;

import com.renronor.util.interfaces.OnTri;

/**
 * TriHandler that does not throw exceptions.
 *
 * @param <A> the first param type
 * @param <B> the second param type
 * @param <C> the third param type
 */
public abstract class OnTriSafe<A, B, C> extends AbstractErrorHandler<Exception> implements
        OnTri<A, B, C> {

    @Override
    public void on(A a, B b, C c) throws RuntimeException {

        // Exceptions from on2 go to handleException; unlike OnSafe, this method is not final and
        // may be overridden.
        try {
            on2(a, b, c);
        } catch (Exception e) {
            handleException(e);
        }

    }

    abstract public void on2(A a, B b, C c) throws Exception;
}

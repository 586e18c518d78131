package com.renronor.util.impl;

import com.renronor.util.interfaces.OnQuad;

/**
 * A quadruple handler that does not throw exceptions
 *
 * @param <A> param A
 * @param <B> param B
 * @param <C> param C
 * @param <D> param D
 */
public abstract class OnQuadSafe<A, B, C, D> extends AbstractErrorHandler<Exception> implements OnQuad<A, B, C, D> {
    /**
     * Any Exception from on2, checked or unchecked, is caught here and given to handleException;
     * Errors are not caught.
     */
    @Override
    public void on(A a, B b, C c, D d) throws RuntimeException {
        try {
            on2(a, b, c, d);
        } catch (Exception e) {
            handleException(e);
        }
    }

    abstract public void on2(A a, B b, C c, D d) throws Exception;
}

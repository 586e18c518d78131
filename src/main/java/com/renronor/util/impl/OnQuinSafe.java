package com.renronor.util.impl;

import com.renronor.util.interfaces.OnQuin;

/**
 * A handler that does not throw exceptions.
 *
 * @param <U> type A
 * @param <V> type B
 * @param <X> type C
 * @param <Y> type D
 * @param <Z> type E
 */
public abstract class OnQuinSafe<U, V, X, Y, Z> extends AbstractErrorHandler<Exception> implements OnQuin<U, V, X, Y, Z> {
    @Override
    public void on(U u, V v, X x, Y y, Z z) {
        // Checked and unchecked exceptions from on2 are caught and given to handleException;
        // Errors still pass through.
        try {
            on2(u, v, x, y, z);
        } catch (Exception e) {
            handleException(e);
        }

    }

    abstract public void on2(U u, V v, X x, Y y, Z z) throws Exception;
}

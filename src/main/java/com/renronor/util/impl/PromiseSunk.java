/*
 * Forms a last stage with no work of its own: it executes nothing, has no pool and translates no
 * exception. Each value that a previous chained stage passes in is cast to T and given to the
 * abstract handle, and any Exception that handle throws is swallowed.
 */
package com.renronor.util.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public abstract class PromiseSunk<T, E extends Throwable> extends Promise<Void, E, PromiseSunk<T, E>> {

    abstract public void handle(T t);

    @Override
    public ExecutorService getPool() {
        return null;
    }

    @Override
    public Void executeSynced() throws E {
        return null;
    }

    @Override
    public Callable<Void> executeAsynced() {
        return null;
    }

    @Override
    protected E translateException(RuntimeException exception) {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <N> void passParameter(String name, N value) {
        try {
            handle((T) value);
        } catch (Exception _ignore) {
        }
    }
}

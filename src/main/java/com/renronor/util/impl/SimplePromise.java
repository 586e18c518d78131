package com.renronor.util.impl;

import com.renronor.util.anno.Anno;
import com.renronor.util.anno.StopUsingThis;

import java.util.concurrent.Callable;

@StopUsingThis
@Anno("Should be removed in future releases.")
@Deprecated
public abstract class SimplePromise<T, E extends Throwable, S extends SimplePromise<T, E, S>>
        extends Promise<T, E, S> {
    @Override
    public Callable<T> executeAsynced() {
        // Exceptions pass through unchanged. Other throwables become a plain Exception with the
        // message "Throwable" and the original as its cause.
        return new Callable<T>() {

            @Override
            public final T call() throws Exception {
                try {
                    return executeSynced();
                } catch (Throwable e) {
                    if (e instanceof Exception) {
                        throw (Exception) e;
                    } else {
                        throw new Exception("Throwable", e);
                    }
                }
            }
        };
    }

}

package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.interfaces.ClientInstantiable;
import com.renronor.util.interfaces.SafeFuture;

import java.util.concurrent.TimeUnit;

/**
 * The class com.renronor.api.models.ExecutionResultFuture provides a {@code Boolean} result instead of a return value
 *
 * @param <T> the result type that is needed to be converted
 */
@Since("1.1")
public class ExecutionResultFuture<T> implements SafeFuture<Boolean> {

    /**
     * The Boolean this class returns comes from this future's status, not from its value.
     */
    private final ExecutionFuture<T> future;
    /**
     * This flag is passed to getStatus. The one-argument constructor sets it to false.
     */
    private final boolean reverse;

    /**
     * Create a new ExecutionResultFuture with ClientInstantiable
     *
     * @param instantiable an instantiable object
     */
    public ExecutionResultFuture(ClientInstantiable<T> instantiable) {
        future = new ExecutionFuture<T>(instantiable);
        reverse = false;
    }

    /**
     * Create a new ExecutionResultFuture with ClientInstantiable
     *
     * @param instantiable an instantiable object
     * @param reverse      whether the result reverse
     */
    public ExecutionResultFuture(ClientInstantiable<T> instantiable, boolean reverse) {
        future = new ExecutionFuture<T>(instantiable);
        this.reverse = reverse;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public Boolean get() {
        // The returned value is discarded. The call is made only to wait before the status is
        // read.
        future.get();
        return future.getStatus(reverse);
    }

    @Override
    public Boolean get(long timeout, TimeUnit unit) {
        // The timed wait works the same way, and the status is read right after it.
        future.get(timeout, unit);
        return future.getStatus(reverse);
    }
}

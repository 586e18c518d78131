package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.interfaces.AsyncActionHandler;
import com.renronor.api.interfaces.ClientInstantiable;
import com.renronor.api.interfaces.HttpReqHandle;
import com.renronor.util.impl.TaskFuture;

/**
 * The <code>com.renronor.api.models.ExecutionFuture</code> is a future for APIs
 *
 * @param <ReturnType> The object type of returned value
 * @since 1.1
 */
@Since("1.1")
public class ExecutionFuture<ReturnType> extends TaskFuture<ReturnType> {

    /**
     * This is the handle returned by execute, kept so that cancel can abort the request.
     */
    private HttpReqHandle handle = null;

    /**
     * Create a new ExecutionFuture with ClientInstantiable
     *
     * @param instantiable an instantiable object
     */
    public ExecutionFuture(ClientInstantiable<ReturnType> instantiable) {
        handle = instantiable.execute(new AsyncActionHandler<ReturnType>() {
            @Override
            public void doResult(ReturnType result) {
                // What arrives after a cancel (the aborted request's own error too) is dropped.
                if (ExecutionFuture.this.isCancelled()) return;
                // The value and the success flag are set before the done flag.
                ExecutionFuture.this.setValue(result);
                ExecutionFuture.this.setSuccess(true);
                ExecutionFuture.this.setDone(true);
                ExecutionFuture.this.setCancelled(false);
            }

            // Completion is recorded only in doResult and doException.
            @Override
            public void doActionEnd() {

            }

            @Override
            public void doException(ApiException e) {
                if (ExecutionFuture.this.isCancelled()) return;
                // On failure no value is set, and only the flags change.
                ExecutionFuture.this.setSuccess(false);
                ExecutionFuture.this.setDone(true);
                ExecutionFuture.this.setCancelled(false);
            }
        });
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = super.cancel(mayInterruptIfRunning);
        // The request is aborted only when the superclass actually moved the future to cancelled.
        if (cancelled) handle.abort();
        return cancelled;
    }
}

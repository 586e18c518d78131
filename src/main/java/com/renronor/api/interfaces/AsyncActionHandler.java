/*
 * Handler for asynchronous execution: the final isAsync returns true, so no subclass can switch
 * back to synchronous handling.
 */
package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.util.interfaces.BaseHandler;

/**
 * Async action handler
 *
 *@since 1.0
 */
@Since("1.0")
public abstract class AsyncActionHandler<T> extends ActionHandler<T> implements BaseHandler<T, ApiException> {

    @Override
    public final boolean isAsync(){
        return true;
    }
}

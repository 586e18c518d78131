/*
 * Base for filters used with ApiPromise, fixing the filter's error type to ApiException. It stores
 * any passed payload as the filter's input value and maps runtime failures into API exceptions: an
 * aborted execution becomes RequestAbortedException, an immature one RequestIncompleteException,
 * and anything else is wrapped in InternalErrorException.
 */
package com.renronor.api.impl;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.request.RequestAbortedException;
import com.renronor.api.exceptions.request.RequestIncompleteException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.util.impl.ExecutionAbortedException;
import com.renronor.util.impl.ExecutionImmatureException;
import com.renronor.util.impl.Filter;

/**
 * {@link ApiPromise}推荐的Filter，用于处理全局预处理/过滤/后续处理
 */
@Since("1.4.5")
public abstract class ApiFilter<Before, After> extends Filter<Before, ApiException, After> {

    /**
     * 创建一个{@link Filter}的实例。
     */
    public ApiFilter() {
        // Starts with a null input; passParameter supplies it later.
        super(null);
    }

    @Override
    protected <N> void passParameter(String paramName, N payload) {
        // The parameter name is ignored: every payload replaces val, and the cast to Before is
        // unchecked.
        try {
            val = (Before) payload;
        } catch (Exception ignored) {
        }
    }

    @Override
    protected ApiException translateException(RuntimeException exception) {
        if (exception instanceof ExecutionAbortedException)
            return new RequestAbortedException();
        else if (exception instanceof ExecutionImmatureException)
            return new RequestIncompleteException();
        else
            return new InternalErrorException(exception);
    }
}

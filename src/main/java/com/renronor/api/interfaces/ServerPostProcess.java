package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.ApiResponse;

/**
 * Runs after a response is built. It receives the value and its ApiResponse, and returns the value
 * to use instead.
 */
@Since("1.5.10")
public interface ServerPostProcess<U> {

    /**
     * post-process a response object together with its {@link ApiResponse}
     *
     * @throws ResponseException if any exception encountered during the post process
     */
    public U postProcess(U response, ApiResponse<U> apiResponse) throws ResponseException;
}

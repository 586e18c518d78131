/*
 * Response exception with a fixed message saying the API is outdated, under the deprecated-API
 * status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.5.5")
public class ApiRemovedException extends ResponseException {
    public ApiRemovedException() {
        super("该API已经过时", STATUS_DEPRECATED_API);
    }
}

/*
 * API exception carrying only the invalid-target status, with no message or other state.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.0")
public class InvalidTargetException extends ApiException {
    public InvalidTargetException() {
        super(STATUS_INVALID_TARGET);
    }
}

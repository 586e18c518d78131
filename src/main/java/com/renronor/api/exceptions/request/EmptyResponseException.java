/*
 * API exception carrying only the empty-response status, with no message or other state.
 */
package com.renronor.api.exceptions.request;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.0")
public class EmptyResponseException extends ApiException {
    public EmptyResponseException() {
        super(STATUS_EMPTY_RESPONSE);
    }
}

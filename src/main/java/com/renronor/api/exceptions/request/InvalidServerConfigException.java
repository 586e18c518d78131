/*
 * API exception carrying only the invalid-server-config status, with no message or other state.
 */
package com.renronor.api.exceptions.request;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.0")
public class InvalidServerConfigException extends ApiException {
    public InvalidServerConfigException() {
        super(STATUS_INVALID_SERVER_CONFIG);
    }
}

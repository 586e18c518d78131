/*
 * API exception carrying only the socket-timeout status, with no message or other state of its
 * own.
 */
package com.renronor.api.exceptions.general;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.3.6")
public class TimeOutException extends ApiException {
    public TimeOutException() {
        super(STATUS_SOCKET_TIMEOUT);
    }
}

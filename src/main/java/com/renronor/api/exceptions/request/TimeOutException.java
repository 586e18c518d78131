/*
 * Deprecated duplicate of the general-package timeout exception: it has the same parent and the
 * same socket-timeout status, and no message or state.
 */
package com.renronor.api.exceptions.request;

import com.renronor.api.annotations.DescribedBy;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Deprecated
@DescribedBy("moved to general/")
@Since("1.3.6")
public class TimeOutException extends ApiException {
    public TimeOutException() {
        super(STATUS_SOCKET_TIMEOUT);
    }
}

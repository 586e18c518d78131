/*
 * API exception with a fixed message saying the request is not yet complete, under the
 * request-incomplete status.
 */
package com.renronor.api.exceptions.request;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.4.5")
public class RequestIncompleteException extends ApiException {
    public RequestIncompleteException() {
        super("请求尚未完成", STATUS_REQUEST_INCOMPLETE);
    }
}

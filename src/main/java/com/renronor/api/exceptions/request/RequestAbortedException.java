/*
 * API exception with a fixed message saying the client cancelled the request, under the
 * request-aborted status.
 */
package com.renronor.api.exceptions.request;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.4.5")
public class RequestAbortedException extends ApiException {
    public RequestAbortedException() {
        super("请求被客户端取消", STATUS_REQUEST_ABORTED);
    }
}

/*
 * Response exception with a fixed message saying the HTTP method is unsupported, under the
 * method-not-supported status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.4.11")
public class HttpMethodNotSupportedException extends ResponseException {
    public HttpMethodNotSupportedException() {
        super("该HTTP方法不被支持", STATUS_METHOD_NOT_SUPPORTED);
    }
}

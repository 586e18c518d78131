/*
 * Response exception under the net-error status that records an HTTP code, which stays 0 when the
 * no-argument constructor is used.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class NetworkErrorException extends ResponseException {
    private int httpCode = 0;

    public NetworkErrorException() {
        super("网络连接异常: ", STATUS_NET_ERROR);
    }

    public NetworkErrorException(int httpCode) {
        // The code goes into both the message and the field, e.g. 404 gives "网络连接异常: , HttpCode:
        // 404".
        this(", HttpCode: " + httpCode, httpCode);
        this.httpCode = httpCode;
    }

    public NetworkErrorException(String message, int httpCode) {
        super("网络连接异常: " + message, STATUS_NET_ERROR);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }

    @Override
    public String toString() {
        // Ignores the message and prints the prefix, two spaces and the code, e.g. "网络连接异常:  404".
        return "网络连接异常:  " + httpCode;
    }
}

/*
 * OPTIONS request that keeps GET's URI constructors and sends no body.
 */
package com.renronor.client;

public class HttpOptionsRequest extends HttpGetRequest {
    public final static String method = "OPTIONS";

    @Override
    public String getMethod() {
        return method;
    }
}

/*
 * PUT request that inherits POST's body and boundary handling unchanged.
 */
package com.renronor.client;

public class HttpPutRequest extends HttpPostRequest {
    public final static String method = "PUT";

    @Override
    public String getMethod() {
        return method;
    }
}

/*
 * HEAD request that keeps GET's URI constructors and sends no body.
 */
package com.renronor.client;

public class HttpHeadRequest extends HttpGetRequest {
    public final static String method = "HEAD";

    @Override
    public String getMethod() {
        return method;
    }

}

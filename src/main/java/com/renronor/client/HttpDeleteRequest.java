/*
 * DELETE request that inherits POST's body handling, so HttpImpl may send a body.
 */
package com.renronor.client;

public class HttpDeleteRequest extends HttpPostRequest {
    public final static String method = "DELETE";

    @Override
    public String getMethod() {
        return method;
    }
}

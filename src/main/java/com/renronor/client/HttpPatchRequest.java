/*
 * PATCH request with POST's body; HttpImpl sends it as POST.
 */
package com.renronor.client;

public class HttpPatchRequest extends HttpPostRequest {
    public final static String method = "PATCH";

    @Override
    public String getMethod() {
        return method;
    }
}

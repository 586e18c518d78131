/*
 * GET request holding only a URI; the String constructor parses with URI.create, which throws
 * IllegalArgumentException on a malformed value.
 */
package com.renronor.client;

import java.net.URI;

public class HttpGetRequest extends HttpRequestImpl {

    public static final String METHOD_NAME = "GET";

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }

    public HttpGetRequest() {
    }

    public HttpGetRequest(URI uri) {
        this.setURI(uri);
    }

    public HttpGetRequest(String uri) {
        this.setURI(URI.create(uri));
    }
}

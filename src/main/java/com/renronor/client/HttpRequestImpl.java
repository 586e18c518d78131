/*
 * Base request holding a URI and custom headers, where subclasses supply only the method name.
 */
package com.renronor.client;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public abstract class HttpRequestImpl {
    private URI uri;

    /**
     * Null until the first setHeader, so getCustomHeaders may return null; a repeated name
     * replaces the earlier value.
     */
    private Map<String, String> headers = null;

    public void setHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put(name, value);

    }

    public Map<String, String> getCustomHeaders() {
        return headers;
    }

    abstract String getMethod();

    public URI getURI() {
        return uri;
    }

    public void setURI(URI uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Method and URI joined by a space, e.g. "GET /items?id=1".
        return getMethod() + " " + this.getURI();
    }
}

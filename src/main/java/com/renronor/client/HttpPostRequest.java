/*
 * Request with a byte body and an optional multipart boundary, and the base for PUT, PATCH and
 * DELETE.
 */
package com.renronor.client;

import java.net.URI;

public class HttpPostRequest extends HttpRequestImpl {

    public static final String METHOD_NAME = "POST";


    @Override
    public String getMethod() {
        return METHOD_NAME;
    }
    /**
     * Stays null unless HttpImpl assembles a non-null body.
     */
    private byte[] body=null;

    public HttpPostRequest() {
    }

    public HttpPostRequest(URI uri) {
        this.setURI(uri);
    }

    public HttpPostRequest(String uri) {
        this.setURI(URI.create(uri));
    }


    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * Non-null only for multipart bodies; buildConnection then copies the custom headers instead
     * of setting the urlencoded Content-Type.
     */
    private String formBoundary;
    public String getFormBoundary() {
        return formBoundary;
    }
    public void setFormBoundary(String formBoundary) {
        this.formBoundary = formBoundary;
    }

}

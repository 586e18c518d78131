/*
 * Carries any result object along with the custom-response status; beforeResponse is a hook that
 * returns the given Response unchanged here.
 */
package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

@Since("1.4.7")
public class CustomResponseException extends ResponseException {
    private Object result = null;

    public CustomResponseException(Object result) {
        super("自定义返回对象", STATUS_CUSTOM_RESPONSE);
        this.result = result;
    }

    /**
     * The base version returns its argument as is; the timestamp subclass overrides it to change
     * the response before returning it.
     */
    public Response beforeResponse(Response response) {
        return response;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}

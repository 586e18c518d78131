/*
 * Exception whose response text is the constructor's template with the stored cause put into its
 * single placeholder.
 */
package com.renronor.api.exceptions.general;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

@Since("1.0")
public class IllegalOperationException extends ResponseException {
    private String cause = "";

    public IllegalOperationException(String cause) {
        super("操作失败: %s", STATUS_ILLEGAL_OPERATION);
        this.cause = cause;
    }
    @Override
    public Response getResponse() {
        // A null cause is formatted as the text "null".
        return fastResponse(String.format(message, cause));
    }
}

/*
 * Response exception under the auth-failed status whose getResponse builds its reply with
 * fastResponse from the same fixed text as its message.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

@Since("1.0")
public class AuthFailedException extends ResponseException {
    public AuthFailedException() {
        super("认证失败", STATUS_AUTH_FAILED);
    }

    public Response getResponse() {
        return fastResponse("认证失败");
    }
}

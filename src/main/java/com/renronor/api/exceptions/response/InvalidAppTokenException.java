/*
 * Response exception with a fixed invalid-token message and status, holding no other state.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class InvalidAppTokenException extends ResponseException {
    public InvalidAppTokenException() {
        super("TOKEN无效", STATUS_INVALID_APPTOKEN);
    }
}

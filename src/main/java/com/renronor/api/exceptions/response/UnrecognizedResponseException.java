/*
 * Fixed-message exception raised when a return value's type cannot be recognized, carrying the
 * unrecognized-response status code.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

/**
 * 无法识别的返回值，请检查类型是否正确。
 */
@Since("1.3.13")
public class UnrecognizedResponseException extends ResponseException {
    public UnrecognizedResponseException() {
        super("无法识别的返回值，请检查返回值类型", STATUS_UNRECOGNIZED_RESPONSE);
    }
}

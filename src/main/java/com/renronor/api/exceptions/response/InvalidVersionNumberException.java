/*
 * Response exception with a fixed message saying this API version is unsupported, under the
 * invalid-version status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.3.11")
public class InvalidVersionNumberException extends ResponseException {
    public InvalidVersionNumberException() {
        super("不支持该API版本", STATUS_INVALID_VERSION);
    }
}

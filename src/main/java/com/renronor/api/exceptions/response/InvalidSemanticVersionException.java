/*
 * Response exception with a fixed message saying the API version string is malformed, under the
 * version-format status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.3.11")
public class InvalidSemanticVersionException extends ResponseException {
    public InvalidSemanticVersionException() {
        super("API版本字符串格式非法", STATUS_INVALID_VERSION_FORMAT);
    }
}

/*
 * Response exception with a fixed string-decoding-failure message under the Base64-failed status,
 * holding no other state.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class Base64FailedException extends ResponseException {
    public Base64FailedException() {
        super("字符串解码失败", STATUS_BASE64_FAILED);
    }
}

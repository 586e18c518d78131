/*
 * Response exception with a fixed assertion-failed message and status, holding no other state.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class AssertionFailedException extends ResponseException {
    public AssertionFailedException() {
        super("断言失败", STATUS_ASSERTION_FAILED);
    }
}

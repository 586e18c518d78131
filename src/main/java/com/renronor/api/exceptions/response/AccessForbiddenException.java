/*
 * Response exception under the forbidden status; the one-argument constructor adds an explanation
 * after the fixed prefix and its comma.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class AccessForbiddenException extends ResponseException {
    public AccessForbiddenException() {
        super("禁止访问", STATUS_FORBIDDEN);
    }

    public AccessForbiddenException(String explanation) {
        // A null explanation leaves only the prefix "禁止访问," with its trailing comma.
        super("禁止访问," + (explanation != null ? explanation : ""), STATUS_FORBIDDEN);
    }
}

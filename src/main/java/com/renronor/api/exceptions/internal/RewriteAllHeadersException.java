/*
 * Wraps a header map in a ResponseException built with the fixed rewrite-all-headers message and
 * status.
 */
package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

import java.util.Map;

/**
 * Thrown from head(): its headers replace all others.
 */
@Since("1.0")
public class RewriteAllHeadersException extends ResponseException {
    private final Map<String, String> payload;

    public RewriteAllHeadersException(Map<String, String> headers) {
        super(MSG_REWRITE_ALL_HEADERS, STATUS_REWRITE_ALL_HEADERS);
        // Keeps the caller's own map, not a copy, so later changes to it show through getPayload.
        payload = headers;
    }

    public Map<String, String> getPayload() {
        return payload;
    }
}

/*
 * Response exception under the JSON-parse-failed status; the Throwable constructor chains to the
 * no-argument one for the message and then stores the cause.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class JsonParseFailedException extends ResponseException {
    private Throwable exception = null;

    public JsonParseFailedException() {
        super("解析结果异常!", STATUS_JSON_PARSE_FAILED);
    }

    public JsonParseFailedException(Throwable e) {
        this();
        exception = e;
    }
}

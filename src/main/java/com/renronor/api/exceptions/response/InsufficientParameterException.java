/*
 * Response exception that lists missing parameters by joining the varargs with ", " through
 * Str.join and putting the result into the message template.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.util.Str;

@Since("1.0")
public class InsufficientParameterException extends ResponseException {
    public InsufficientParameterException(String... params) {
        super(String.format("参数数目错误，缺少参数%s", joinParams(params)), STATUS_INSUFFICIENT_PARAMETERS);
    }

    private static String joinParams(String... params) {
        String joined = "";
        // Null or zero arguments skip Str.join and leave the placeholder empty, so the message
        // ends right after 缺少参数.
        if (params != null && params.length > 0) {
            joined = Str.join(params, ", ");
        }

        return joined;
    }
}

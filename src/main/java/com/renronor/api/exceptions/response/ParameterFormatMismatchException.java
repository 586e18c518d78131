/*
 * Response exception whose message names the badly formatted parameter; it is formatted once at
 * construction, under the format-mismatch status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class ParameterFormatMismatchException extends ResponseException {
    public ParameterFormatMismatchException(String param) {
        super(String.format("参数%s格式错误", param), STATUS_PARAM_FORMAT_MISMATCH);
    }
}

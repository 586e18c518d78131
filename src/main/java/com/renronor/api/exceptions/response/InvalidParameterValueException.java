/*
 * Response exception whose message names the parameter with a bad value, formatted once at
 * construction; a null name prints as "null".
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class InvalidParameterValueException extends ResponseException {
    public InvalidParameterValueException(String param) {
        super(String.format("参数%s值错误", param), STATUS_INVALID_PARAMETER_VALUE);
    }
}

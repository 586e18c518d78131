/*
 * Response exception with a fixed wrong-parameter-name message under its status, recording no
 * parameter name.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class InvalidParamterNameException extends ResponseException {
    public InvalidParamterNameException() {
        super("参数名称错误", STATUS_INVALID_PARAMETER_NAME);
    }
}

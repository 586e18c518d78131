/*
 * Signals that a parameter's value is not allowed, with a message that names only the parameter,
 * not the value.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class ParameterValueNotAllowedException extends ResponseException {
	public ParameterValueNotAllowedException(String param){
		super(String.format("参数%s值错误", param), STATUS_PARAM_VALUE_NOT_ALLOWED);
	}
}

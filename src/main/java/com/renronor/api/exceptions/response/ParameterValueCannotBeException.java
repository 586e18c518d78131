/*
 * Signals that a parameter holds a forbidden value; both the exception message and the response
 * text name the parameter and the rejected value.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

@Since("1.0")
public class ParameterValueCannotBeException extends ResponseException {
	private String param;
	private Object value;

	public ParameterValueCannotBeException(String param, Object value) {
		super(String.format("参数%s值不能为%s", param, value), STATUS_INVALID_PARAMETER_VALUE);
		this.param = param;
		this.value = value;
	}

	public Response getResponse() {
		// String.valueOf prints a null value as "null" instead of failing.
		return fastResponse(String.format("参数%s值不能为%s", param, String.valueOf(value)));
	}
}

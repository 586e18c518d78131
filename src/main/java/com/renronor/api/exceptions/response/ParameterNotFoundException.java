/*
 * Signals that a named request parameter was not found, carrying the missing-parameter status code
 * and a message naming it.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

@Since("1.0")
public class ParameterNotFoundException extends ResponseException {
	private String param = "";

	public ParameterNotFoundException(String param) {
		super(String.format("指定的参数%s未找到", param), STATUS_PARAM_NOT_FOUND);
		this.param = param;
	}

	/**
	 * Rebuilds the same message from the stored name for the response body.
	 */
	public Response getResponse() {
		return fastResponse(String.format("指定的参数%s未找到", param));
	}
}

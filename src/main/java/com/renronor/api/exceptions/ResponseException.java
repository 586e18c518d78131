package com.renronor.api.exceptions;

import com.renronor.api.annotations.Since;
import com.renronor.api.models.Response;

import java.util.Date;

/**
 * This class allows to transform exception in {@link Response} object.<br/>
 * {@link #getResponse()} will return an {@link Response} object for returned exception.
 *
 *  @since 1.0
 */
@Since("1.0")
public abstract class ResponseException extends ApiException implements ResponseProvider {

	public ResponseException(String message, int code) {
		super(message, code);
	}

	@Override
	public Response getResponse() {
		return fastResponse(message);
	}

	@Override
	public Response fastResponse(String message) {
		// The Response never carries a payload, only the message and code.
		return new Response(null, message, code, new Date().getTime()+"");
	}
}

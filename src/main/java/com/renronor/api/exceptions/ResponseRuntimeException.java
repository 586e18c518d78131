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
public abstract class ResponseRuntimeException extends LightRuntimeException implements ResponseProvider {

	private String 	message;

	public ResponseRuntimeException(String message, int code) {
		super(code);
		this.message = message;
	}

	@Override
	public Response getResponse() {
		return fastResponse(message);
	}

	@Override
	public Response fastResponse(String message)  {
		// The Response never carries a payload; message is the argument given, not the stored
		// field.
		return new Response(null, message, code, new Date().getTime()+"");
	}
}

package com.renronor.api.exceptions;

import com.renronor.api.annotations.Since;
import com.renronor.api.models.Response;

import java.util.Date;

/**
 *  ApiWarning informs about transaction result.<br/>
 *  {@link #fastResponse(String)} can then be use to transform Warning into {@link Response} object instantly.
 *
 *  @since 1.3.11
 */
@Since("1.3.11")
public abstract class ApiWarning extends LightException implements ResponseProvider {

	protected String   		message =   "";
	protected Object 		value;
	
	public ApiWarning(int code, String message) {
		super(code);
		this.message = message;
	}

	public boolean  shouldReport() {
		return true;
	}
	
	public String 	getMessage() {
		return message;
	}
	
	public void setPayload(Object value) {
		this.value = value;
	}

	public Response getResponse(Object value) {
		setPayload(value);
		return getResponse();
	}
	
	/**
	 *	Warning always return message
	 */
	@Override
	public Response getResponse() {
		// The warning's own message is used; the payload comes from setPayload or
		// getResponse(Object).
		return fastResponse(message);
	}

	@Override
	public Response fastResponse(String message) {
		// The timestamp is the current time in milliseconds, as a string.
		return new Response(value, message, code, new Date().getTime()+"");
	}
}

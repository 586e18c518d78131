package com.renronor.api.exceptions;

import com.renronor.api.annotations.Since;
import com.renronor.api.interfaces.ErrorCodes;
import com.renronor.api.interfaces.ErrorMessages;

/**
 * Represents an internal error.
 * Does not add stacktrace to exception in cases it does not need it (save cpu)
 *
 *  @since 1.0
 */
@Since("1.0")
public class LightRuntimeException extends RuntimeException implements ErrorCodes, ErrorMessages {

	
	int 	code		= 0;

	LightRuntimeException(int code) {
		this.code	= 	code;
	}


	@Override
	public synchronized Throwable fillInStackTrace() {
		// A stack trace is never recorded, and unlike LightException there is no flag to turn it
		// on.
		return this;
	}
}

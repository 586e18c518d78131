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
public class LightException extends Exception implements ErrorCodes, ErrorMessages {

	
	/**
	 * Package-private so subclasses in this package can build Response objects from it.
	 */
	int 	code		= 0;

	// Can be used to enforce filling in the stack trace
	protected boolean enableStackTrace = false;

	@Override
	public String toString() {
		return getClass().toString() + " : (code) " + code;
	}

	LightException(int code) {
		this.code	= 	code;
	}

	/**
	 * Needs to manually enable stack trace.
	 *	@see #enableStackTrace
	 */
	@Override
	public synchronized Throwable fillInStackTrace() {
		// When disabled, no stack trace is recorded and the exception is returned unchanged.
		return enableStackTrace ? super.fillInStackTrace() : this;
	}
}

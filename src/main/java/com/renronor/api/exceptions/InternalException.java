package com.renronor.api.exceptions;

import com.renronor.api.annotations.Since;

/**
 * Represents an internal error.<br/>
 * Does not add stacktrace to this exception (save cpu)
 *
 *  @since 1.0
 */
@Since("1.0")
public class InternalException extends LightException {

	public InternalException() {
		// Every InternalException carries code -7.
		super(STATUS_INTERNAL_ERROR);
	}
}

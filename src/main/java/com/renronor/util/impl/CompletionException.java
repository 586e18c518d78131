/*
 * Unchecked exception whose no-argument and message-only constructors are protected, so other
 * callers must supply a cause.
 */
package com.renronor.util.impl;

public class CompletionException extends RuntimeException {

	protected CompletionException() {
	}

	protected CompletionException(String message) {
		super(message);
	}

	public CompletionException(String message, Throwable cause) {
		super(message, cause);
	}

	public CompletionException(Throwable cause) {
		super(cause);
	}

}

package com.renronor.util.impl;

/**
 * Exception to signal abortion of an executable transaction.
 */
public class AbortExecutionException extends RuntimeException  {

	/**
	 * Records no stack, so creating this is cheap and its trace is empty.
	 */
	@Override synchronized public Throwable fillInStackTrace() {
		return this;
	}

}

/*
 * Unchecked exception with an optional message and cause, built through four public constructors
 * matching RuntimeException's.
 */
package com.renronor.util.impl;

/**
 * Exception signaling the abortions of an executable
 */
public class ExecutionException extends RuntimeException {
	
	public ExecutionException() {}
	
	public ExecutionException(String message) {
		super(message);
	}
	
	public ExecutionException(Throwable cause) {
		super(cause);
	}
	
	public ExecutionException(String message, Throwable cause) {
		super(message, cause);
	}

}

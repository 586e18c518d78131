package com.renronor.util.impl;

/**
 * Exception to signal cancellation of an execution of an executable.
 *
 * TODO: Think about if we should extend LightException here instead.
 *
 */
public class ExecutionAbortedException extends RuntimeException {
	
	/**
	 * Fixed text. No message or cause is included.
	 */
	@Override
	public String toString() {
		return "Execution aborted";
	};

	/**
	 * Skips stack capture, so instances are cheap and their trace is empty.
	 */
	@Override
	synchronized public Throwable fillInStackTrace() {
		return this;
	}
}

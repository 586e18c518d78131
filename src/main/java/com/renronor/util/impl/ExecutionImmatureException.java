package com.renronor.util.impl;

/**
 * Exception signaling a not-yet-started executable.
 *
 * TODO: Think about if we should extend LightException here instead.
 *
 */
public class ExecutionImmatureException extends RuntimeException {
	
	/**
	 * Fixed text. No message or cause is included.
	 */
	@Override
	public String toString() {
		return "Executable not executed yet.";
	};

	/**
	 * Skips stack capture, so instances are cheap and their trace is empty.
	 */
	@Override
	synchronized public Throwable fillInStackTrace() {
		return this;
	}
}

/*
 * Checked exception that skips stack capture: fillInStackTrace returns this without recording
 * frames, so construction is cheaper and the trace stays empty. Its constructors mirror
 * Exception's.
 */
package com.renronor.util.impl;

/**
 * Default Exception implementation without stack trace.
 */
public class LightException extends Exception  {
	
	public LightException() {
		super();
	}

	public LightException(String message)
	{
		super(message);
	}

	public LightException(String message,
			Throwable cause)
	{
		super(message, cause);
	}

	public LightException(Throwable cause)
	{
		super(cause);
	}

	protected LightException(String message, Throwable cause,
			boolean enableSuppression,
			boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
		
	}

	@Override synchronized public Throwable fillInStackTrace() {
		return this;
	}
}

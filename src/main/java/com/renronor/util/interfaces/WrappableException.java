/*
 * Turns a Throwable or an Exception into an exception of type E.
 */
package com.renronor.util.interfaces;

public interface WrappableException<E extends Throwable> {

	public E wrap(Throwable t);
	
	public E wrap(Exception e);
}

/*
 * Binds a result-and-error handler and yields an Executable for the same types.
 */
package com.renronor.util.interfaces;

public interface Handleable<T, E extends Throwable> {
													  
	public Executable<T, E> handle(BaseHandler<T, E> handler);
}

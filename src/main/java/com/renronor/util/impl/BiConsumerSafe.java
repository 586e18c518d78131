package com.renronor.util.impl;

import com.renronor.util.interfaces.BiConsumer;

/**
 * A BiConsumer sibling that never throws Exception.
 */
public abstract class BiConsumerSafe<U, V> extends AbstractErrorHandler<Exception> implements BiConsumer<U, V> {

	/**
	 * Exceptions from accept2 go to handleException instead of the caller. Errors still propagate.
	 */
	@Override
	public final void accept(U t, V u) {
		try {
			accept2(t, u);
		} catch(Exception e) {
			handleException(e);
		}
	}
	
	/**
	 * Abstract execution method.
	 * 
	 * @throws Exception
	 */
	abstract public void accept2(U t, V u) throws Exception;

}

/*
 * apply runs apply2; a thrown Exception goes to the inherited handleException and apply returns
 * null, the same as a null result.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BiFunction;

/**
 * A never-throw-exception BiFunction.
 */
public abstract class BiFunctionSafe<U, V, R>  extends AbstractErrorHandler<Exception> implements BiFunction<U, V, R> {
	
	@Override
	public final R apply(U v, V u) {
		try {
			return apply2(v, u);
		} catch(Exception e) {
			handleException(e);
			return null;
		}
	}
	
	abstract public R apply2(U v, V u) throws Exception;
}

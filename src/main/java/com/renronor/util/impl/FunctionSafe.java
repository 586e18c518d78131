/*
 * apply returns apply2's result, or null after handing a thrown Exception to the inherited
 * handleException; Errors are not caught.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.Function;

/**
 * A sibling of Function which never throws Exception.
 */
public abstract class FunctionSafe<P,R> extends AbstractErrorHandler<Exception> implements Function<P,R> {
	
	@Override
	public final R apply(P val) {
		try {
			return apply2(val);
		} catch(Exception e) {
			handleException(e);
			return null;
		}
	}	

	abstract public R apply2(P val) throws Exception;

}

/*
 * on runs on2 and passes any thrown Exception to the inherited handleException rather than
 * throwing it.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.OnBi;

public abstract class OnBiSafe<T, S> extends AbstractErrorHandler<Exception> implements OnBi<T, S> {

	@Override
	public final void on(T t, S s) {
		try {
			on2(t, s);
		} catch(Exception e) {
			handleException(e);
		}
	}
	
	abstract public void on2(T t, S s) throws Exception;
	
}

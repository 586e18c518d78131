/*
 * accept runs accept2 and hands any Exception to the inherited handleException instead of throwing
 * it; Errors still propagate.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.Consumer;

public abstract class ConsumerSafe<T> extends AbstractErrorHandler<Exception>  implements Consumer<T> {
	
	@Override
	public final void accept(T val) {
		try {
			accept2(val);
		} catch(Exception e) {
			handleException(e);
		}
	}
	
	abstract public void accept2(T val) throws Exception;

}

/*
 * Forwards results and exceptions to other BaseHandlers. delegateTo sets both targets, so
 * delegateError must come afterwards to route exceptions elsewhere. An unset target turns the call
 * into a no-op, and isAsync is true only when a result delegate reports it.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BaseHandler;

public class DelegatedHandler<T, E extends Throwable> implements BaseHandler<T, E> {

	private BaseHandler<T,E> delegate = null;
	private BaseHandler<T,E> errorDelegate = null;
	
	public void delegateTo(BaseHandler<T, E> delegate) {
		this.delegate = delegate;
		this.errorDelegate = delegate;
	}
	
	public void delegateError(BaseHandler<T, E> errorDelegate) {
		this.errorDelegate  = errorDelegate;
	}
		
	@Override
	public void onException(E e) {
		if(errorDelegate != null)
			errorDelegate.onException(e);
	}

	@Override
	public void onResult(T result) {
		if(delegate != null)
			delegate.onResult(result);
	}

	@Override
	public boolean isAsync() {
		if(delegate != null)
			if(delegate.isAsync())
				return true;
		
		return false;
	}

}

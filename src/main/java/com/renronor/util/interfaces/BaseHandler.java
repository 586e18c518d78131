/*
 * Handler that receives either a result or an exception and reports whether it runs
 * asynchronously.
 */
package com.renronor.util.interfaces;

public interface BaseHandler<ResultType, BaseException> extends ErrorHandler<BaseException> {

	public void onResult(ResultType result);

	public boolean isAsync();
}

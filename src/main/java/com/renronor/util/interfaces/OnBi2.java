/*
 * Two-argument callback that may throw the exception type E.
 */
package com.renronor.util.interfaces;

public interface OnBi2<T, S, E extends Throwable> {

	public void on(T t, S s) throws E;
}

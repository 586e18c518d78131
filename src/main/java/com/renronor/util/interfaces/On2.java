/*
 * Single-argument callback that may throw the exception type E.
 */
package com.renronor.util.interfaces;

public interface On2<T, E extends Throwable> {

	public void on(T t) throws E;
}

/*
 * Single-argument action that may throw the exception type E.
 */
package com.renronor.util.interfaces;

public interface Consumer2<T, E extends Throwable> {

	public void accept(T t) throws E;
}

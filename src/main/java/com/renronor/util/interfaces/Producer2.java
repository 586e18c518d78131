/*
 * Supplier of a T value that may throw exception type E.
 */
package com.renronor.util.interfaces;

public interface Producer2<T, E extends Throwable> {

	public T get() throws E;
}

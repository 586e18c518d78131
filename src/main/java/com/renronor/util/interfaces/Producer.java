/*
 * Supplier of T without checked exceptions, narrowing Producer2.
 */
package com.renronor.util.interfaces;

public interface Producer<T> extends Producer2<T, RuntimeException> {

	public T get();
}

/*
 * Single-argument callback without checked exceptions, narrowing On2.
 */
package com.renronor.util.interfaces;

public interface On<T> extends On2<T, RuntimeException> {

	public void on(T t);
}

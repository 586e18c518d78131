/*
 * Two-argument callback without checked exceptions, narrowing OnBi2.
 */
package com.renronor.util.interfaces;

public interface OnBi<T, S> extends OnBi2<T, S, RuntimeException> {

	public void on(T t, S s);
}

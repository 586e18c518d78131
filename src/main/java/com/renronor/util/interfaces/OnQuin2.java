/*
 * Five-argument callback that may throw the exception type E.
 */
package com.renronor.util.interfaces;

public interface OnQuin2<U, V, X, Y, Z, E extends Throwable> {

	public void on(U u, V v, X x, Y y, Z z) throws E;
}

/*
 * Three-argument callback that may throw the exception type E.
 */
package com.renronor.util.interfaces;

public interface OnTri2<A, B, C, E extends Throwable> {

	public void on(A a, B b, C c) throws E;
}

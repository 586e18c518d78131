/*
 * Four-argument callback that may throw the exception type E.
 */
package com.renronor.util.interfaces;

public interface OnQuad2<A, B, C, D, E extends Throwable> {

	void on(A a, B b, C c, D d) throws E;
}

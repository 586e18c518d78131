/*
 * Four-argument function returning R that may throw E.
 */
package com.renronor.util.interfaces;

public interface QuadFunction2<A, B, C, D, R, E extends Throwable> {

	public R apply(A a, B b, C c, D d) throws E;
}

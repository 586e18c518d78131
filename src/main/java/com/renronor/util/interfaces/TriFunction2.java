/*
 * Three-argument function returning R that may throw E.
 */
package com.renronor.util.interfaces;

public interface TriFunction2<A, B, C, R, E extends Throwable> {

	public R apply(A a, B b, C c) throws E;
}

/*
 * Five-argument function returning R that may throw E.
 */
package com.renronor.util.interfaces;

public interface QuinFunction2<U, V, X, Y, Z, R, E extends Throwable> {

	public R apply(U u, V v, X x, Y y, Z z) throws E;
}

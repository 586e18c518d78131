/*
 * One-argument function from P to R that may throw E.
 */
package com.renronor.util.interfaces;

public interface Function2<P, R, E extends Throwable> {

	public R apply(P arg) throws E;
}

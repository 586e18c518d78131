/*
 * Two-argument function returning R that may throw exception type E.
 */
package com.renronor.util.interfaces;

public interface BiFunction2<V1, V2, R, E extends Throwable> {

	public R apply(V1 v1, V2 v2) throws E;
}

/*
 * Two-argument function without checked exceptions, narrowing BiFunction2 to RuntimeException.
 */
package com.renronor.util.interfaces;

public interface BiFunction<V1, V2, R> extends BiFunction2<V1, V2, R, RuntimeException> {

	public R apply(V1 v1, V2 v2);
}

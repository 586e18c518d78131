/*
 * Five-argument function without checked exceptions, narrowing QuinFunction2.
 */
package com.renronor.util.interfaces;

public interface QuinFunction<U, V, X, Y, Z, R> extends QuinFunction2<U, V, X, Y, Z, R, RuntimeException> {

	public R apply(U u, V v, X x, Y y, Z z);
}

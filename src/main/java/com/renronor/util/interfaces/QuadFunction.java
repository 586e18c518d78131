/*
 * Four-argument function without checked exceptions, narrowing QuadFunction2.
 */
package com.renronor.util.interfaces;

public interface QuadFunction<A, B, C, D, R> extends QuadFunction2<A, B, C, D, R, RuntimeException> {


	public R apply(A a, B b, C c, D d);
}

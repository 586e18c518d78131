/*
 * Three-argument function without checked exceptions, narrowing TriFunction2.
 */
package com.renronor.util.interfaces;

public interface TriFunction<A, B, C, R> extends TriFunction2<A, B, C, R, RuntimeException> {

	public R apply(A a, B b, C c);
}

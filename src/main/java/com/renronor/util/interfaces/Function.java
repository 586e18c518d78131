/*
 * One-argument function without checked exceptions, narrowing Function2.
 */
package com.renronor.util.interfaces;

public interface Function<P, R> extends Function2<P, R, RuntimeException> {

	public R apply(P arg);
}

/*
 * Single-argument consumer without checked exceptions, narrowing Consumer2.
 */
package com.renronor.util.interfaces;

public interface Consumer<T> extends Consumer2<T, RuntimeException> {

	public void accept(T t);
}

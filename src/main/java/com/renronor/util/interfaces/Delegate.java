/*
 * Contract for an action that takes any number of untyped arguments and returns T.
 */
package com.renronor.util.interfaces;

public interface Delegate<T> {

	public T execute(Object... args);
}

/*
 * Test that returns true or false for a single value.
 */
package com.renronor.util.interfaces;

public interface Predicate<T> {

	public boolean test(T t);
}

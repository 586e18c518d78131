/*
 * Contract for looking up a value of type T by key.
 */
package com.renronor.util.interfaces;

public interface Accessor<K, T> {

	public T get(K key);
}

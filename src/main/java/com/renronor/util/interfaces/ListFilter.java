/*
 * Contract that takes a list and returns a filtered list.
 */
package com.renronor.util.interfaces;

import java.util.List;

public interface ListFilter<T> {

	public List<T> filter(List<T> list);
}

/*
 * Work that runs either now, returning T or throwing E, or later as a Callable.
 */
package com.renronor.util.interfaces;

import java.util.concurrent.Callable;

public interface Executable<T, E extends Throwable> {

	public T executeSynced() throws E;
	public Callable<T> executeAsynced();
}

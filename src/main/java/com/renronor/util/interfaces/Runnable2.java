/*
 * Action with no arguments or result that may throw exception type E.
 */
package com.renronor.util.interfaces;

public interface Runnable2<E extends Throwable> {

	public void run() throws E;
}

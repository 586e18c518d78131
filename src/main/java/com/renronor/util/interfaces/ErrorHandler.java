/*
 * Callback invoked with an error value of type BE.
 */
package com.renronor.util.interfaces;

public interface ErrorHandler<BE> {

	public void onException(BE e);
}

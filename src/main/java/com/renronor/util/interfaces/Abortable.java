/*
 * Contract for objects that can be stopped through one abort call.
 */
package com.renronor.util.interfaces;

public interface Abortable {

	public void abort();
}

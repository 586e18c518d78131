/*
 * Contract for objects that expose a numeric long identifier.
 */
package com.renronor.util.interfaces;

public interface Identifiable {

	public long getIdentifier();
}

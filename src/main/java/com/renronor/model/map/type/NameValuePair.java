/*
 * Contract for the enums here: an integer code and a display name.
 */
package com.renronor.model.map.type;

public interface NameValuePair {
	public int getValue();
	public String getName();
}

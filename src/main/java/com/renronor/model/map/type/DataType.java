/*
 * Enumerates three data kinds, each pairing a fixed integer code with a display name exposed
 * through NameValuePair.
 */
package com.renronor.model.map.type;

public enum DataType implements NameValuePair {
	BLE(0, "BLE"),
	IBEACON(1, "iBeacon"),
	WIFI(2, "Wifi");
	
	private final int value;
	private final String name;
	
	private DataType(int value, String name) {
		this.name = name;
		this.value = value;
	}
	
	@Override
	public final int getValue() {
		return value;
	}
	
	@Override
	public final String getName() {
		return name;
	}
};

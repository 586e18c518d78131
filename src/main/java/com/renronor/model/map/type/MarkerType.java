/*
 * Enumerates marker kinds with integer codes and display names; get finds a constant by scanning a
 * cached values() array.
 */
package com.renronor.model.map.type;

public enum MarkerType implements NameValuePair {
	NONE(0, "None"),
	SECURE(1, "Secure"),
	SCENIC(2, "Scenic");
	
	private final int value;
	private final String name;
	
    /**
     * Returns the constant name such as SCENIC rather than getName's "Scenic".
     */
    @Override
    public final String toString() {
        return this.name();
    }
	
	private MarkerType(int value, String name){
		this.value = value;
		this.name = name;
    }

	private static MarkerType[] values = MarkerType.values();

	/**
	 * Linear scan; any code other than 0, 1 or 2 gives null.
	 */
	public static MarkerType get(int value) {
		for(int i=0; i<values.length; i++) {
			if (values[i].value == value) {
				return values[i];
			}
		}
		return null;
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

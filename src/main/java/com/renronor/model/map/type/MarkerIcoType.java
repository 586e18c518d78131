/*
 * Enumerates marker icon sources with integer codes and display names; get finds a constant by
 * scanning a cached values() array.
 */
package com.renronor.model.map.type;

public enum MarkerIcoType implements NameValuePair {
	LOCAL(0, "Local"),
	DFS(1, "Remote DFS");

	private final int value;
	private final String name;
	
    /**
     * Gives the constant name, e.g. DFS, not the display name "Remote DFS".
     */
    @Override
    public final String toString() {
        return this.name();
    }
	
	private MarkerIcoType(int value, String name){
		this.value = value;
		this.name = name;
    }

	private static MarkerIcoType[] values = MarkerIcoType.values();

	/**
	 * Returns null when no constant has the code, e.g. 2.
	 */
	public static MarkerIcoType get(int value) {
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

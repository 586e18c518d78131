/*
 * Enumerates point-of-interest kinds with integer codes and display names, and keeps a static map
 * from code to constant, filled once from values() when the enum loads, so get can look constants
 * up by code.
 */
package com.renronor.model.map.type;

import java.util.HashMap;
import java.util.Map;

public enum IDSPoiType implements NameValuePair {
	ANYPOINT(0, "AnyPoint"),
	PROVINCE(1, "Province"),
	CITY(2, "City"),
	BUILDING(4, "Building"),
	STORE(8, "Store"),
	BEACON(16, "Beacon");
	
	private final int value;
	private final String name;
	
	private static final Map<Integer,IDSPoiType> types;
    static
    {
    	types = new HashMap<Integer, IDSPoiType>();
        for (IDSPoiType type : IDSPoiType.values())
        	types.put(type.getValue(), type);
    }
    
	/**
	 * A null code yields ANYPOINT, while a code with no constant, such as 3, yields null from the
	 * map lookup.
	 */
	public static IDSPoiType get(Integer value) {
		if (value == null) {
			return IDSPoiType.ANYPOINT;
		} else {
			return types.get(value);
		}
	}
	
	private IDSPoiType(int value, String name) {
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

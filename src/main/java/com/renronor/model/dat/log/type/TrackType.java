/*
 * Track point source types whose int codes are distinct powers of two, 1 through 2048, so each
 * occupies its own bit; toString returns the English label instead of the constant name.
 */
package com.renronor.model.dat.log.type;

import com.renronor.model.map.type.NameValuePair;

/**轨迹点类型*/
public enum TrackType implements NameValuePair
	{
	BLE_F_A(1,"BLE Fronted Active"),
	BLE_F_P(2,"BLE Fronted Passive"),
	BLE_B_A(4,"BLE Backend Active"),
	BLE_B_P(8,"BLE Backend Passive"),
	WIFI_F_A(16,"WIFI Fronted Active"),
	WIFI_F_P(32,"WIFI Fronted Passive"),
	WIFI_B_A(64,"WIFI Backend Active"),
	WIFI_B_P(128,"WIFI Backend Passive"),
	GPS_F_A(256,"GPS Fronted Active"),
	INERTIA_F_A(512,"INERTIA Fronted Active"),
	CAM_B_A(1024,"Camera Backend Active"),
	CAM_B_P(2048,"Camera Backend Passive");

	private final int value;
	private final String name;

	private TrackType(int value,String name)
		{
		this.value=value;
		this.name=name;
		}

	@Override
	public final int getValue()
		{return this.value;}

	@Override
	public final String getName()
		{return this.name;}

	/**
	 * Only exact single codes match, so a combined value such as 3 (BLE_F_A plus BLE_F_P) yields
	 * null.
	 */
	public static final TrackType get(int value)
		{
		for(int i=0;i<TrackType.values().length;i++)
			{if(TrackType.values()[i].value==value)return TrackType.values()[i];}
		return null;
		}

	/**
	 * Overriding Enum.toString makes concatenation and logging show the label, e.g. "GPS Fronted
	 * Active"; valueOf still expects the constant name.
	 */
	@Override
	public final String toString()
		{return this.name;}
	}

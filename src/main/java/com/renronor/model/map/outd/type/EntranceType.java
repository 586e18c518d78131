/*
 * Deprecated entrance kinds with codes 1 to 8 and uppercase labels, looked up either by code or by
 * label.
 */
package com.renronor.model.map.outd.type;

import com.renronor.model.map.type.NameValuePair;

@Deprecated
public enum EntranceType implements NameValuePair
	{
	PICON(1,"PICON"),
	POSE(2,"POSE"),
	/**
	 * The label "FIREPICON" differs from the constant name, so get(String) needs the label, not
	 * PICONONFIRE.
	 */
	PICONONFIRE(3,"FIREPICON"),
	POSEONFIRE(4,"POSEONFIRE"),
	PICONEXECUTING(5,"PICONEXECUTING"),
	POSEEXECUTING(6,"POSEEXECUTING"),
	TASKUNIT_ONFIRE(7,"TASKUNIT_ONFIRE"),
	TASKUNIT_EXECUTING(8,"TASKUNIT_EXECUTING");

	private final int value;
	private final String name;

	private EntranceType(int value,String name)
		{
		this.name=name;
		this.value=value;
		}

	@Override
	public final int getValue()
		{return this.value;}

	@Override
	public final String getName()
		{return this.name;}

	public static final EntranceType get(int value)
		{
		for(int i=0;i<EntranceType.values().length;i++)
			{if(EntranceType.values()[i].value==value)return EntranceType.values()[i];}
		return null;
		}

	/**
	 * Compares case-sensitively with equals on the stored label; a null argument matches nothing
	 * and returns null.
	 */
	public static final EntranceType get(String name)
		{
		for(int i=0;i<EntranceType.values().length;i++)
			{if(EntranceType.values()[i].name.equals(name))return EntranceType.values()[i];}
		return null;
		}
	}

/*
 * User kinds whose codes are 0 and powers of two up to 16; get(int) returns the constant for one
 * exact code or null.
 */
package com.renronor.model.dat.usr.type;

import com.renronor.model.map.type.NameValuePair;

/**用户类型*/
public enum UserSnType implements NameValuePair
	{
	/**
	 * ENDUSER uses 0, while every other constant uses a single bit from 1 to 16.
	 */
	ENDUSER(0,"EndUser"),
	OPERATOR(1,"Operator"),
	ADVERTISER(2,"Advertiser"),
	SECUSER(4,"SecUser"),
	TRAPPED(8,"Trapped"),		//被困者
	FIREMAN(16,"Fireman");		//消防员

	private final int value;
	private final String name;

	private UserSnType(int value,String name)
		{
		this.value=value;
		this.name=name;
		}

	public static final UserSnType get(int value)
		{
		for(int i=0;i<UserSnType.values().length;i++)
			{if(UserSnType.values()[i].value==value) return UserSnType.values()[i];}
		return null;
		}

	@Override
	public final int getValue()
		{return this.value;}

	@Override
	public final String getName()
		{return this.name;}
	}

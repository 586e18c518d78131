/*
 * Database operation kinds, each with an int code spaced by 10 and a Chinese display name;
 * get(int) maps a stored code back to its constant.
 */
package com.renronor.model.dat.log.type;

import com.renronor.model.map.type.NameValuePair;

/**操作类型*/
public enum OperateDBType implements NameValuePair
	{
	INSERT(10,"插入"),
	DELETE(20,"删除"),
	UPDATE(30,"修改"),
	SELECT(40,"查询"),
	PUBLISH(50,"发布");

	private final int value;
	private final String name;

	private OperateDBType(int value,String name)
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

	public static final OperateDBType get(int value)
		{
		// Linear scan over the constants; an unknown code, e.g. 15, returns null.
		for(int i=0;i<OperateDBType.values().length;i++)
			{if(OperateDBType.values()[i].value==value)return OperateDBType.values()[i];}
		return null;
		}
	}

/*
 * Client tool kinds with int codes 10 to 80 in steps of 10, an English name and a Chinese name;
 * only the English name is exposed through getName, and nameCn is stored but not read anywhere in
 * this enum.
 */
package com.renronor.model.dat.usr.type;

import com.renronor.model.map.type.NameValuePair;

/**客户端工具类型*/
public enum ClientToolType implements NameValuePair
	{
	BURNER(10,"idsBurner","烧写工具"),
	EDITOR_PC(20,"PC Editor","制图工具"),
	EDITOR_ANDROID(30,"AndroidEditor","安卓部署测试工具"),
	ACCEPTANCE(40,"IDSAcceptance","部署检测工具"),
	SECSTAR_PC1(50,"SecStar 1.0","安防星监控平台"),
	SECSTAR_PC2(60,"SecStar 2.0","安防星作战平台"),
	SECSTAR_ANDROID(70,"SecStar Android","安防星监控终端安卓版"),
	SECSTAR_IOS(80,"SecStar iOS","安防星监控终端苹果版");

	private final int value;
	private final String name;
	@SuppressWarnings("unused")
	private final String nameCn;

	private ClientToolType(int value,String name,String nameCn)
		{
		this.value=value;
		this.name=name;
		this.nameCn=nameCn;
		}

	@Override
	public final int getValue()
		{return this.value;}

	@Override
	public final String getName()
		{return this.name;}

	/**
	 * Returns null for any code outside 10..80 or not a multiple of 10, e.g. 25.
	 */
	public static ClientToolType get(int value)
		{
		for(int i=0;i<ClientToolType.values().length;i++)
			{if(ClientToolType.values()[i].value==value)return ClientToolType.values()[i];}
		return null;
		}
	}

package com.renronor.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Optional modules: a module is enabled when its class could be loaded.
 */
public class Modules {
	private static final Set<String> enabled = ConcurrentHashMap.newKeySet();

	/**
	 * True when the class loads; the module is then remembered as enabled.
	 */
	public static boolean registerClass(String module, String className)
		{
		try
			{
			Class.forName(className, false, Modules.class.getClassLoader());
			enabled.add(module);
			return true;
			}
		catch (Throwable e)
			{return false;}
		}

	public static boolean isModuleEnabled(String module)
		{return enabled.contains(module);}
}

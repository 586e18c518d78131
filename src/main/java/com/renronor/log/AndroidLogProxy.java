/*
 * Routes log calls to android.util.Log by level through one shared instance; isAvailable returns
 * the result of registering that class with Modules when this class loads.
 */
package com.renronor.log;

import com.renronor.util.Modules;

/**android端日志适配器*/
public class AndroidLogProxy {
	private static boolean available=Modules.registerClass("AndroidLog","android.util.Log");
    /**Returns true if android.util.Log class is available at runtime*/
	public static boolean isAvailable()
		{return available;}

	public static final AndroidLogProxy instance=new AndroidLogProxy();
	
	public void log(LogLevel level,String tag,String msg)
		{
		// A null level throws NullPointerException here; FATAL is sent to Log.wtf.
		switch(level)
			{
			case TRACE: android.util.Log.v(tag,msg);break;
			case DEBUG: android.util.Log.d(tag,msg);break;
			case INFO: android.util.Log.i(tag,msg);break;
			case WARN: android.util.Log.w(tag,msg);break;
			case ERROR: android.util.Log.e(tag,msg);break;
			case FATAL: android.util.Log.wtf(tag,msg);break;
			default:break;
			}
		}
}

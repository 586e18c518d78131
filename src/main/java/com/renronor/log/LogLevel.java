/*
 * Six levels, TRACE to FATAL; AndroidLogProxy maps each to android.util.Log.
 */
package com.renronor.log;

public enum LogLevel
	{
	TRACE,DEBUG,INFO,WARN,ERROR,FATAL
	}

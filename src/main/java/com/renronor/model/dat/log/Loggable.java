/*
 * Contract for objects that write log entries, giving two identifying values.
 */
package com.renronor.model.dat.log;

public interface Loggable
	{
	public long getLoggerId();	//日志记录者对象上的一个唯一标识
	public String getLogName();	//日志记录者对象上的一个语义化字符串
	}

/*
 * Filters each message against one shared level, then sends it to AndroidLogProxy when that
 * reports itself available, else to the console with WARN and above on stderr. Every public method
 * ends in log, which appends the throwable's toString.
 */
package com.renronor.log;

/**
 * The logging facade: messages at or above the level set go to android.util.Log where it is
 * present, else to the console. Key/value pairs follow the message as "key = value".
 */
public class Log {
	private static final String TAG = "renronor";
	/**
	 * Volatile so a level set on one thread is seen by loggers on other threads without locking.
	 */
	private static volatile LogLevel level = LogLevel.INFO;

	public static LogLevel getLogLevel()
		{return level;}

	public static void setLogLevel(LogLevel logLevel)
		{level = logLevel;}

	public static boolean isDebugEnabled()
		{return level.compareTo(LogLevel.DEBUG) <= 0;}

	public static void error(String msg)
		{log(LogLevel.ERROR, msg, null);}

	public static void error(String msg, Throwable e)
		{log(LogLevel.ERROR, msg, e);}

	public static void warn(String msg)
		{log(LogLevel.WARN, msg, null);}

	public static void warn(String msg, String key, Object value)
		{log(LogLevel.WARN, msg + pair(key, value), null);}

	public static void warn(String msg, String key1, Object value1, String key2, Object value2, String key3, Object value3)
		{log(LogLevel.WARN, msg + pair(key1, value1) + pair(key2, value2) + pair(key3, value3), null);}

	public static void info(String msg, String key1, Object value1, String key2, Object value2)
		{log(LogLevel.INFO, msg + pair(key1, value1) + pair(key2, value2), null);}

	public static void info(String msg, Throwable e)
		{log(LogLevel.INFO, msg, e);}

	private static String pair(String key, Object value)
		{return " | " + key + " = " + value;}

	private static void log(LogLevel msgLevel, String msg, Throwable e)
		{
		// Drops the message when its level is declared before the current one in LogLevel; the
		// caller has already built the string.
		if (msgLevel.compareTo(level) < 0) return;
		if (e != null) msg = msg + " | " + e;
		if (AndroidLogProxy.isAvailable())
			{
			AndroidLogProxy.instance.log(msgLevel, TAG, msg);
			return;
			}
		(msgLevel.compareTo(LogLevel.WARN) >= 0 ? System.err : System.out).println(msgLevel + " " + msg);
		// The stack trace goes out only on the console path and only when debug is enabled.
		if (e != null && isDebugEnabled()) e.printStackTrace();
		}
}

/*
 * Reports the processor count read once at class load, raised to 2 when lower.
 */
package com.renronor.util;

public class Env {
	
	private static final int cpuCount;
	
	static {
		int cpuCntNative = Runtime.getRuntime().availableProcessors();
		
		cpuCount = cpuCntNative > 1 ? cpuCntNative : 2;
	}
	
	public static int getCpu() {
		return cpuCount;
	}

}

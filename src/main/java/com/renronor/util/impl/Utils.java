/*
 * Package-private helpers: a pool size fixed at class load as the processor count, at least 2, and
 * a null check that returns its argument.
 */
package com.renronor.util.impl;

final class Utils {

	private static final int poolSize;
	
	static {
		
		int availableProcessors = Runtime.getRuntime().availableProcessors();
		
		poolSize = (availableProcessors > 1) ? availableProcessors : 2;
	}

	static int getPoolSize() {
		return poolSize;
	}
	
	static void init() {
		
	}
	
	public static <T> T requireNonNull(T argument) {
		
		if (argument == null) {
			throw new NullPointerException();
		}
		
		return argument;
	}
}

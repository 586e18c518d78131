package com.renronor.util.impl;

import com.renronor.util.interfaces.Executable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executables that run on a single machine  by the specified thread.
 *
 * @param <T> return type
 * @param <E> exception type in throws
 */
abstract public class LocalizedExecutable<T, E extends Throwable> implements Executable<T, E> {
	
	/**
	 * One pool serves every instance, created when the class loads.
	 */
	private static ExecutorService pool = null;
	
	static {
		// Utils.getPoolSize() must return at least 2. A smaller value makes newFixedThreadPool throw, and class
		// initialisation fails.
		pool = Executors.newFixedThreadPool(Utils.getPoolSize()-1);
	}
	
	//{{Chaining methods to make better strategy of exception translation
	/**
	 * 
	 * <b>The method is to be called by executable to release the transparent mode.</b>
	 * <br>
	 * <br>
	 */
	final E translate(RuntimeException e) {
		// Package-private entry point. Subclasses supply the translation.
		return this.translateException(e);
	}
		
	
	/**
	 * Translates RuntimeException (inner exception) into a checked exception if possible.
	 * 
	 * @param e
	 * @return
	 */
	abstract protected E translateException(RuntimeException e);
	//}}
	
	/**
	 * Gets the shared worker thread pool.
	 */
	public ExecutorService getPool() {
		return pool;
	}
	
}

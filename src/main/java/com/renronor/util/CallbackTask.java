package com.renronor.util;

import com.renronor.util.interfaces.On;

import java.util.concurrent.Callable;

/**
 * If you have a task that you want to run in background and a response when it
 * completes, use this.
 * 
 * @param <T>
 *            - Return value from the task.
 */
public class CallbackTask<T> implements Callable<T> {

	private final Callable<T> task;
	private final On<T> callback;

	public CallbackTask(Callable<T> task, On<T> callback) {
		this.task = task;
		this.callback = callback;
	}

	/**
	 * The callback always runs, receiving null if the task threw. Exceptions from either side are
	 * printed, not rethrown.
	 */
	@Override
	public T call() throws Exception {
		T result = null;

		try {
			result = task.call();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				callback.on(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}

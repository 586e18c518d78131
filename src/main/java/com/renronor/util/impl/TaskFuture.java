/*
 * Partial Future that keeps cancelled, done and success flags plus a one-slot result, which
 * subclasses fill in. get() loops until the task is cancelled or done, then returns the slot. get
 * with a timeout schedules a cancel on a shared scheduler, and that cancel ends the loop.
 */
package com.renronor.util.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class TaskFuture<ReturnType> implements Future<ReturnType> {

	/**
	 * Shared by every instance. Utils reports at least 2, so this pool always has at least one
	 * thread; for example, 8 processors give 7 threads.
	 */
	protected static final ScheduledExecutorService timeoutHandler = Executors.newScheduledThreadPool(Utils.getPoolSize() - 1);

	/**
	 * Indices are 0 cancelled, 1 done and 2 success, accessed through the synchronized setBoolean
	 * and getBoolean.
	 */
	protected final boolean[] status = { false, false, false };
	protected volatile Object[] value = { null };

	protected synchronized void setBoolean(int index, boolean flag) {
		status[index] = flag;
	}

	protected synchronized boolean getBoolean(int index) {
		return status[index];
	}

	protected void setCancelled(boolean flag) {
		setBoolean(0, flag);
	}

	protected void setDone(boolean flag) {
		setBoolean(1, flag);
	}

	protected void setSuccess(boolean flag) {
		setBoolean(2, flag);
	}

	protected boolean getCancelled() {
		return getBoolean(0);
	}

	protected boolean getDone() {
		return getBoolean(1);
	}

	public boolean getStatus(boolean inverted) {
		return (inverted ? (!getBoolean(2)) : getBoolean(2));
	}
	
	protected void setValue(Object result) {
		value[0] = result;
	}

	/**
	 * Refuses when already cancelled or done, so a finished task keeps its result.
	 */
	public boolean cancel(final boolean mayInterruptIfRunning) {

		if (isCancelled())
			return false;

		if (isDone())
			return false;

		setSuccess(false);
		setCancelled(true);
		setDone(true);

		return true;
	}

	public boolean isCancelled() {
		return getCancelled();
	}

	public boolean isDone() {
		return getDone();
	}

	public ReturnType get() {
		while (!isCancelled() && !isDone());
		return (ReturnType) value[0];
	}

	public ReturnType get(final long timeout, final TimeUnit unit) {

		// cancels the task once the timeout elapses, which ends the wait in get()
		timeoutHandler.schedule(new Callable<Object>() {

			@Override
			public Object call() throws Exception {

				if (!isDone() && !isCancelled())
					cancel(true);

				return null;
			}
		}, timeout, unit);

		return get();
	}
}

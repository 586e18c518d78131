/*
 * Future whose get methods declare no checked exceptions, unlike those of Future.
 */
package com.renronor.util.interfaces;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public interface SafeFuture<T> extends Future<T> {

	public T get();
	public T get(long timeout, TimeUnit unit);
}

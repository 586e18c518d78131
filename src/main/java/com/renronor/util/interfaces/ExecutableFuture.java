/*
 * Future that starts when given a handler for its result or error, returning S.
 */
package com.renronor.util.interfaces;

import java.util.concurrent.Future;

public interface ExecutableFuture<T, E extends Throwable, S> extends Future<T> {

	public S execute(final BaseHandler<? super T, ? super E> handler);
}

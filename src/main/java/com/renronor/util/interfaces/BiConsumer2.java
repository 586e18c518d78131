/*
 * Two-argument action that may throw the checked exception type E.
 */
package com.renronor.util.interfaces;

public interface BiConsumer2<U, V, E extends Throwable> {

	public void accept(U u, V v) throws E;
}

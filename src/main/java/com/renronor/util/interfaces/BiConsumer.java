/*
 * Two-argument consumer whose accept throws no checked exception, narrowing BiConsumer2.
 */
package com.renronor.util.interfaces;

public interface BiConsumer<U, V> extends BiConsumer2<U, V, RuntimeException> {

	public void accept(U u, V v);
}

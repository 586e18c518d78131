/*
 * Adds andThen: the returned BiConsumer passes both arguments to this consumer, then to after,
 * which Utils.requireNonNull checks up front.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BiConsumer;

public abstract class BiConsumerImpl<U, V> implements BiConsumer<U, V> {

	public BiConsumer<U, V> andThen(final BiConsumer<? super U, ? super V> after) {
		com.renronor.util.impl.Utils.requireNonNull(after);
		return new BiConsumer<U, V>() {
			@Override
			public final void accept(U u, V v) {
				BiConsumerImpl.this.accept(u, v);
				after.accept(u, v);
			}
		};
	}
}

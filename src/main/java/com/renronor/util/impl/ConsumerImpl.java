/*
 * then returns a consumer passing each value to this one first and to after second;
 * Utils.requireNonNull checks after up front.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.Consumer;

public abstract class ConsumerImpl<T> implements Consumer<T> {

	public Consumer<T> then(final Consumer<? super T> after) {
		com.renronor.util.impl.Utils.requireNonNull(after);
		return new ConsumerImpl<T>() {
			@Override
			public final void accept(T t) {
				ConsumerImpl.this.accept(t);
				after.accept(t);
			}
		};
	}

}

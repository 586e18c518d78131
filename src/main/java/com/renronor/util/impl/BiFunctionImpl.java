/*
 * Adds then: the returned BiFunction applies this function to both arguments and feeds the result
 * to after; Objects.requireNonNull rejects a null after at once.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.BiFunction;
import com.renronor.util.interfaces.Function;

import java.util.Objects;

public abstract class BiFunctionImpl<V1, V2, R> implements BiFunction<V1, V2, R> {
	
	public <V> BiFunction<V1, V2, V> then(final Function<? super R,? extends V> after) {
		Objects.requireNonNull(after);
		return new BiFunction<V1, V2, V>() {
			@Override
			public final V apply(V1 v1, V2 v2) {
				return after.apply(BiFunctionImpl.this.apply(v1, v2));
			}			
		};
	}

}

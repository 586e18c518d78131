/*
 * Adds composition to Function: then applies this function and passes its result to after, compose
 * applies before and passes its result to this function, and identity returns its argument
 * unchanged. Both composers reject a null argument through Objects.requireNonNull when called.
 */
package com.renronor.util.impl;

import com.renronor.util.interfaces.Function;

import java.util.Objects;

public abstract class FunctionImpl<T, R> implements Function<T, R> {
	
	public static <V> Function<V, V> identity() {
		return new Function<V, V>() {
			@Override
			public final V apply(V val) { return val;}
		};
	}
	
	public <V> Function<T, V> then(final Function<? super R, ? extends V> after) {
		Objects.requireNonNull(after);
		return new Function<T, V>() {
			@Override
			public final V apply(T val) {
				return after.apply(FunctionImpl.this.apply(val));
			}
		};
	}
	
	public <V> Function<V,R> compose(final Function<? super V, ? extends T> before) {
		Objects.requireNonNull(before);
		return new Function<V, R>() {
			@Override
			public final R apply(V val) {
				return FunctionImpl.this.apply(before.apply(val));
			}
		};
	}

}

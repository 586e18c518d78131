/*
 * Five-argument callback without checked exceptions, narrowing OnQuin2.
 */
package com.renronor.util.interfaces;

public interface OnQuin<U, V, X, Y, Z> extends OnQuin2<U, V, X, Y, Z, RuntimeException> {

	public void on(U u, V v, X x, Y y, Z z);
}

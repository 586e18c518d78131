/*
 * Base class for handlers of a Throwable subtype; default handling ignores the exception.
 */
package com.renronor.util.impl;

abstract class AbstractErrorHandler<E extends Throwable> {

	protected void handleException(E e) {
	}
}

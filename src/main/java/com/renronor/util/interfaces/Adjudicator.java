/*
 * Contract that returns a yes-or-no verdict on any number of arguments.
 */
package com.renronor.util.interfaces;

public interface Adjudicator {

	public boolean assertion(Object... args);
}

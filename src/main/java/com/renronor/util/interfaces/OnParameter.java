/*
 * Callback that receives a parameter's name together with its value.
 */
package com.renronor.util.interfaces;

public interface OnParameter {

	void on(String parameterName, Object parameterValue);
}

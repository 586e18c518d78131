/*
 * Fixed-message exception stating that the requested feature is not supported yet, with its own
 * status code.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class UnsupportedFeatureException extends ResponseException {
	public UnsupportedFeatureException() {
		super("该功能暂不支持", STATUS_UNSUPPORTED_FEATURE);
	}
}

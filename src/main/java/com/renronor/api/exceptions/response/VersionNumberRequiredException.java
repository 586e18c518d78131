/*
 * Fixed-message exception asking the caller to supply a version number.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.exceptions.ResponseException;

public class VersionNumberRequiredException extends ResponseException {
	public VersionNumberRequiredException() {
		super("请填写版本号", STATUS_VERSION_NUMBER_REQUIRED);
	}
}

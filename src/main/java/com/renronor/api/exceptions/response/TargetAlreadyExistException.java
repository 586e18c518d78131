/*
 * Fixed-message exception stating that the target already exists, reported with the STATUS_EXIST
 * code.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class TargetAlreadyExistException extends ResponseException {
	public TargetAlreadyExistException() {
		super("目标已存在", STATUS_EXIST);
	}
}

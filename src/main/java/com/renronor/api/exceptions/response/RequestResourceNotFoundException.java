/*
 * Fixed-message exception reporting that the requested resource was not found, with the
 * resource-not-found status code.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class RequestResourceNotFoundException extends ResponseException {
	public RequestResourceNotFoundException() {
		super("请求的资源未找到", STATUS_RESOURCE_NOT_FOUND);
	}
}

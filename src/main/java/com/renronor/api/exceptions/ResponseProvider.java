package com.renronor.api.exceptions;

import com.renronor.api.annotations.Since;
import com.renronor.api.models.Response;

/**
 * This class allows to transform exception in {@link Response} object.<br/>
 * {@link #getResponse()} will return an {@link Response} object for returned exception.
 *
 *  @since 1.0
 */
@Since("1.0")
interface ResponseProvider {

	/**
	 * Package-private: only types in this package can implement it.
	 */
	Response getResponse();

	Response fastResponse(String message);

}

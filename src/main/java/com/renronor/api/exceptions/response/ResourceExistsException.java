/*
 * Fixed-message exception refusing to overwrite a resource that already exists, using the
 * resource-exists status code.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.4.11")
public class ResourceExistsException extends ResponseException {
    public ResourceExistsException() {
        super("该资源已经存在，不能覆盖", STATUS_RESOURCE_EXIST);
    }
}

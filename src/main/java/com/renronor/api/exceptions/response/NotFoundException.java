/*
 * General exception with a fixed resource-not-found message under the failed status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;

@Since("1.0")
public class NotFoundException extends GeneralException {
    public NotFoundException() {
        super("请求的资源未找到");
    }
}

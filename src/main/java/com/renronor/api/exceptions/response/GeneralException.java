/*
 * Response exception that passes a caller-supplied message straight to the parent under the failed
 * status; NotFoundException builds on it.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

/**
 * 通用异常
 *
 * <p>
 * 该异常以给定的消息作为失败原因返回。
 */
@Since("1.0")
public class GeneralException extends ResponseException {
    public GeneralException(String message) {
        super(message, STATUS_FAILED);
    }
}

/*
 * Response exception that carries a precomputed string payload under the inner premature-return
 * status; the constructor sets the payload and setPayload can replace it.
 */
package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

/**
 * 内部返回对象异常
 *
 * <p>
 * 该异常提供快速返回的功能。
 * 预先生成所需返回的内容。
 */
@Since("1.0")
public class PrematureResponseException extends ResponseException {
    /**
     * Holds null until the constructor assigns the content argument, which may itself be null.
     */
    private String payload = null;

    public PrematureResponseException(String content) {
        super("找到了内部快速返回值", STATUS_INNER_PREMATURE_RETURN);
        payload = content;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}

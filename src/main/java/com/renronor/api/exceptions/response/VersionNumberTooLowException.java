/*
 * Rejects a requested version below the supported range, appending the lowest allowed version to
 * the message under the same status code as the too-high case.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

/**
 * 版本号太低
 */
@Since("1.3.11")
public class VersionNumberTooLowException extends ResponseException {
    public VersionNumberTooLowException(String desiredVersion) {
        super(String.format("请求版本太低，不支持该版本，要求最低版本：%s", desiredVersion), STATUS_INVALID_VERSION);
    }
}

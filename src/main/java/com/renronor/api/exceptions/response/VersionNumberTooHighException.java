/*
 * Rejects a requested version above the supported range, appending the highest allowed version to
 * the message; the status code is shared with the too-low case.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

/**
 * 版本号太高
 */
@Since("1.3.11")
public class VersionNumberTooHighException extends ResponseException {
    public VersionNumberTooHighException(String desiredVersion) {
        super(String.format("请求版本太高，不支持该版本，要求最高版本：%s", desiredVersion), STATUS_INVALID_VERSION);
    }
}

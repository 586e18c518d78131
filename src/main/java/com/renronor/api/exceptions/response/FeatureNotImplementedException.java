/*
 * Response exception with a fixed message saying the feature is not yet implemented, under the
 * matching status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class FeatureNotImplementedException extends ResponseException {
    public FeatureNotImplementedException() {
        super("该功能尚未实现", STATUS_FEATURE_NOT_IMPLEMENTED);
    }
}

/*
 * Warning that an API may be deprecated as early as a given version; the message names the API,
 * then the deprecating version, then the current version, an order that differs from the
 * constructor's parameter order.
 */
package com.renronor.api.exceptions.warning;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;

/**
 * API将最快于[当前版本]被弃用，请及时修改。
 * warning code = 11
 */
@Since("1.3.11")
public class ApiDeprecationWarning extends ApiWarning {
    public ApiDeprecationWarning(String apiName, String currentVersion, String deprecatingVersion) {
        super(STATUS_API_DEPRECATION_WARNING, String.format("该API(%s)将最快于%s被弃用，请及时修改(当前版本%s)", apiName, deprecatingVersion, currentVersion));
    }
}

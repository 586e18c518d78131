/*
 * Warning that a request parameter will soon be deprecated; the static helper builds the message
 * so it can be computed inside the superclass constructor call, before instance code may run.
 */
package com.renronor.api.exceptions.warning;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;

/**
 * 请求的参数将很快被弃用，请及时修改。
 * warning code = 12
 */
@Since("1.3.11")
public class ParamDeprecationWarning extends ApiWarning {
    private static String assembleMessage(String param) {
        return String.format("参数%s将很快被弃用，请及时修改", param);
    }

    public ParamDeprecationWarning(String paramName) {
        super(STATUS_PARAM_DEPRECATION_WARNING, assembleMessage(paramName));
    }
}

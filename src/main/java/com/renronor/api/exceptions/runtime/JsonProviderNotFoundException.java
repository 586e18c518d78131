/*
 * Unchecked exception raised when no JSON library has been registered, carrying the
 * JSON-provider-not-found status code.
 */
package com.renronor.api.exceptions.runtime;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseRuntimeException;

/**
 * 未注册任何JSON库
 */
@Since("1.0")
public class JsonProviderNotFoundException extends ResponseRuntimeException {
    public JsonProviderNotFoundException() {
        super("未注册任何JSON库", STATUS_JSON_PROVIDER_NOT_FOUND);
    }
}

/*
 * Unchecked exception raised when no HTTP library has been registered, carrying the
 * HTTP-provider-not-found status code.
 */
package com.renronor.api.exceptions.runtime;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseRuntimeException;

/**
 * 未注册任何HTTP库。
 */
@Since("1.0")
public class HttpProviderNotFoundException extends ResponseRuntimeException {
    public HttpProviderNotFoundException() {
        super("未注册任何HTTP库", STATUS_HTTP_PROVIDER_NOT_FOUND);
    }
}

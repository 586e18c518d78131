/*
 * Base checked API exception carrying a code and an optional message, with stack traces skipped
 * unless a global flag is set.
 */
package com.renronor.api.exceptions;

import com.renronor.api.annotations.Since;

/**
 * Generic exception used to handle API errors.
 *
 *  @since 1.0
 */
@Since("1.0")
public class ApiException extends LightException {


    public static boolean   ENABLE_API_STACK_TRACE =   false;
    protected String message;

    public ApiException(int code) {
        super(code);
    }

    public ApiException(String message, int code) {
        super(code);
        this.message = message;
    }

    @Override
    public String toString() {
        return super.toString() + ", " + message;
    }


    @Override
    public synchronized Throwable fillInStackTrace() {
        // Throwable's constructor calls this before LightException's field initializers run, so
        // the static flag is read as each exception is created.
        if(ENABLE_API_STACK_TRACE)
            enableStackTrace = true;

        return super.fillInStackTrace();
    }
}

/*
 * Response exception under the internal-error status that wraps a Throwable; a getter exposes it,
 * and printStackTrace prints it before its own trace.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class InternalErrorException extends ResponseException {
    private Throwable nestedException = null;

    public Throwable getNestedException() {
        return nestedException;
    }

    @Override
    public void printStackTrace() {
        // A null Throwable passed to the constructor just skips the nested trace.
        if (nestedException != null) {
            nestedException.printStackTrace();
        }
        super.printStackTrace();
    }

    public InternalErrorException(Throwable e) {
        super("内部错误", STATUS_INTERNAL_ERROR);
        this.nestedException = e;
    }
}

/*
 * API exception with the invalid-request status that can wrap a causing exception; printStackTrace
 * prints the wrapped trace first and then its own.
 */
package com.renronor.api.exceptions.request;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.0")
public class InvalidRequestException extends ApiException {
    public InvalidRequestException() {
        super(STATUS_INVALID_REQUEST);
    }

    /**
     * Stays null when the no-argument constructor is used, and printStackTrace checks for that
     * before printing.
     */
    private Exception innerException = null;

    public InvalidRequestException(Exception e) {
        super(STATUS_INVALID_REQUEST);
        this.innerException = e;
    }

    @Override
    public void printStackTrace() {
        if (innerException != null) {
            innerException.printStackTrace();
        }
        super.printStackTrace();
    }
}

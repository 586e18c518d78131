package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

/**
 * Interface to indicate that this class could trigger a request by [new] keyword.
 *
 *@since 1.0
 */
@Since("1.0")
public interface Instantiable extends ErrorCodes, ErrorMessages {

    /**
     * Plain text marker, separate from MSG_FAILED and the numeric STATUS_FAILED.
     */
    String FAILED = "failed";

}

/*
 * API exception with a fixed encode-error message prefix under the encode-error status; the
 * DescribedBy note marks it for the general package.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.DescribedBy;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@DescribedBy("To be moved to general/")
@Since("1.0")
public class EncodeErrorException extends ApiException {
    public EncodeErrorException() {
        super("编码异常: ", STATUS_ENCODE_ERROR);
    }
}

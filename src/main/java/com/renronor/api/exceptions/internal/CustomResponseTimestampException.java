/*
 * Custom-response exception whose beforeResponse hook writes the stored timestamp into the
 * response through setT as a decimal string.
 */
package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.models.Response;

@Since("1.4.7")
public class CustomResponseTimestampException extends CustomResponseException {
    private long timestamp;

    public CustomResponseTimestampException(long timestamp, Object result) {
        super(result);
        this.timestamp = timestamp;
    }

    @Override
    public Response beforeResponse(Response response) {
        // Concatenating with "" turns the long into text, e.g. 1700 becomes "1700".
        response.setT(timestamp + "");
        return response;
    }
}

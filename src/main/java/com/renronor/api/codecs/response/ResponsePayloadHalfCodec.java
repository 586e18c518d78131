/*
 * Parses a JSON response envelope into a Response, reports it and any warning status to an
 * optional handler, and returns its string payload; encoding returns the input unchanged.
 */
package com.renronor.api.codecs.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.DefaultStringCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.exceptions.request.EmptyResponseException;
import com.renronor.api.exceptions.response.ActionFailException;
import com.renronor.api.interfaces.ResponseHandler;
import com.renronor.api.interfaces.ResponseStringCodec;
import com.renronor.api.models.Response;
import com.renronor.api.utils.GsonHelper;
import com.renronor.api.utils.StringUtils;

/**
 * A specific codec to extract payload (d property).
 * 	 Does not add data encoding/decoding.
 *
 *  @since 1.0
 *
 */
@Since("1.0")
public class ResponsePayloadHalfCodec extends DefaultStringCodec implements ResponseStringCodec {

    @Override
    public String decode(String value) throws ApiException {
        // Without a handler, failures still throw but positive-status warnings are dropped.
        return decode(value, null);
    }

    @Override
    public String encode(String value) throws ApiException {
        return value;
    }

    @Override
    public String decode(String value, ResponseHandler responseHandler) throws ApiException {
        Response response = GsonHelper.getInstance().fromJson(value, Response.class);
        if(responseHandler != null) {
            // The handler sees the parsed response before any status check, even when it is null.
            responseHandler.doResponse(response);
        }
        if(response != null) {
            // Status below zero is a failure. Status above zero is a warning, reported through an
            // anonymous ApiWarning subclass while decoding continues. Zero is plain success.
            if(response.getS() < 0)
                throw new ActionFailException(response);
            if(response.getS() > 0 && responseHandler != null)
                responseHandler.doWarning(new ApiWarning(response.getS(), response.getM()){});
            // Only a String payload other than the text null is returned; any other payload type,
            // or a null parse result, ends in EmptyResponseException.
            if(response.getD() instanceof String && ! response.getD().equals("null"))
                return (String) response.getD();
            else
                throw new EmptyResponseException();
        }
        throw new EmptyResponseException();
    }

    /**
     * Returns the UTF-8 bytes of the extracted payload.
     */
    public byte[] decodeBytes(String value, ResponseHandler responseHandler) throws ApiException {
        return StringUtils.getUtf8Bytes(decode(value, responseHandler));
    }
}

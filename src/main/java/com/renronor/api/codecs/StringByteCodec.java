/*
 * Converts with UTF-8 between a String decoded side and a byte[] encoded side: decode builds a
 * String from the bytes, and encode returns the String's bytes.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.InternalErrorException;

import java.io.UnsupportedEncodingException;

@Since("1.0")
public class StringByteCodec implements Codec<String, byte[]> {
    @Override
    public String decode(byte[] value) throws ApiException {
        try {
            return new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // A missing charset is wrapped in InternalErrorException, so callers only have to deal
            // with ApiException.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public byte[] encode(String value) throws ApiException {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new InternalErrorException(e);
        }
    }
}

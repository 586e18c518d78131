/*
 * Converts with UTF-8 between a byte[] decoded side and a String encoded side, the reverse of
 * StringByteCodec: decode turns a String into bytes, and encode turns bytes into a String.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

import java.io.UnsupportedEncodingException;

@Since("1.0")
public class ByteStringCodec implements Codec<byte[], String> {
    @Override
    public byte[] decode(String value) throws ApiException {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String encode(byte[] value) throws ApiException {
        try {
            return new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}

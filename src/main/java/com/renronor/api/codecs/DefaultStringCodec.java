package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.utils.StringUtils;

/**
 * The default implementation of a StringCodec.
 *
 * The byte[] variants convert via UTF-8 around encode and decode.
 */
@Since("1.0")
public abstract class DefaultStringCodec implements StringCodec {
    /**
     * Bytes are read as UTF-8 text before encode. decodeBytes turns the decoded text back into
     * UTF-8 bytes.
     */
    @Override
    public String encodeBytes(byte[] value) throws ApiException {
        return encode(StringUtils.getUtf8String(value));
    }

    @Override
    public byte[] decodeBytes(String value) throws ApiException {
        return StringUtils.getUtf8Bytes(decode(value));
    }
}

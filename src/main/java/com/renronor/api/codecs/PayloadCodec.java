package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.0")
/**
 * A String to String codec with additional byte[] variants.
 *
 * decodeBytes decodes a String into byte[], encodeBytes encodes byte[] into a String.
 */
public interface PayloadCodec extends Codec<String, String> {
    /**
     * Direction follows Codec: the String is always the encoded side.
     */
    byte[] decodeBytes(String value) throws ApiException;

    String encodeBytes(byte[] value) throws ApiException;
}

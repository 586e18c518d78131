package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

/**
 * The generic codec
 * @param <T> The decoded type.
 * @param <K> The encoded type.
 */
@Since("1.0")
public interface Codec<T, K> {
    /**
     * decode maps the encoded type K back to T. encode maps T to K.
     */
    T decode(K value) throws ApiException;

    K encode(T value) throws ApiException;
}

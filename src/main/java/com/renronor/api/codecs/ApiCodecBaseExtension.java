package com.renronor.api.codecs;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.interfaces.ActionHandler;

/**
 * Extended Protocol Codec.
 *
 * Use to amend the transport of payloads or the handling of request/response body.
 */
@Since("1.5.9")
public interface ApiCodecBaseExtension<U, V, T, Api extends ApiDescriptor<T>> {
    /**
     * Ambiguous decoding may be performed when performing a Request
     * @param value The value to decode.
     * @param api Descriptor of the request containing the ambiguous data.
     * @param handler The ActionHandler invoked.
     * @return The decoded value of the ambiguous data or the provided value if decoding was not performed.
     * @throws ApiException
     */
    U decode(V value, Api api, ActionHandler<T> handler) throws ApiException;

    /**
     * Ambiguous encoding may be performed when performing a Response
     * @param value The value to encode.
     * @param api Descriptor of the response containing the ambiguous data.
     * @param handler The ActionHandler invoked.
     * @return The encoded value of the ambiguous data or the provided value if encoding was not performed.
     * @throws ApiException
     */
    V encode(U value, Api api, ActionHandler<T> handler) throws ApiException;
}

/*
 * The letter names the input type and the digit the output type (1 gives A, 2 gives B); for
 * example, encodeB1 takes B and returns A.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.5.6")
public interface BiCodec<A, B> {
    A encodeA1(A data) throws ApiException;

    B encodeA2(A data) throws ApiException;

    A encodeB1(B data) throws ApiException;

    B encodeB2(B data) throws ApiException;

    A decodeA1(A data) throws ApiException;

    B decodeA2(A data) throws ApiException;

    A decodeB1(B data) throws ApiException;

    B decodeB2(B data) throws ApiException;
}

package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.5.6")
/**
 * The A1 and B2 variants are derived from the A2 and B1 variants by conversion.
 */
public abstract class CrossCvBiCodecAB<A, B> implements ConvertableBiCodec<A, B> {
    /**
     * Subclasses implement A2 and B1. Those must not call back into A1 or B2, or the recursion
     * never ends.
     */
    @Override
    public A encodeA1(A data) throws ApiException {
        return convertB(encodeA2(data));
    }

    @Override
    public B encodeB2(B data) throws ApiException {
        return convertA(encodeB1(data));
    }

    @Override
    public A decodeA1(A data) throws ApiException {
        return convertB(decodeA2(data));
    }

    @Override
    public B decodeB2(B data) throws ApiException {
        return convertA(decodeB1(data));
    }
}

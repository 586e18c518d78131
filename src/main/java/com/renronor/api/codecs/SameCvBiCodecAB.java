package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.5.6")
/**
 * The A2 and B1 variants are derived from the A1 and B2 variants by conversion.
 */
public abstract class SameCvBiCodecAB<A, B> implements ConvertableBiCodec<A, B> {
    /**
     * Subclasses implement A1 and B2. For example, encodeA2 is convertA applied to encodeA1's
     * result.
     */
    @Override
    public B encodeA2(A data) throws ApiException {
        return convertA(encodeA1(data));
    }

    @Override
    public A encodeB1(B data) throws ApiException {
        return convertB(encodeB2(data));
    }

    @Override
    public B decodeA2(A data) throws ApiException {
        return convertA(decodeA1(data));
    }

    @Override
    public A decodeB1(B data) throws ApiException {
        return convertB(decodeB2(data));
    }
}

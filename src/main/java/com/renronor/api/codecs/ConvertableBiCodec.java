/*
 * Adds two conversions: convertA turns A into B, and convertB turns B into A.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;

@Since("1.5.6")
public interface ConvertableBiCodec<A, B> extends BiCodec<A, B> {
    A convertB(B data) throws ApiException;

    B convertA(A data) throws ApiException;
}

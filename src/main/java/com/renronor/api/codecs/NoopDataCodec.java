/*
 * Returns the very instance it is given in both directions, not a copy, so a null input comes back
 * as null.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.util.Ambiguous;

@Since("1.5.9")
/**
 * An example codec which always returns the provided object.
 */
public class NoopDataCodec implements Codec<Ambiguous, Ambiguous> {
    @Override
    public Ambiguous decode(Ambiguous value) throws ApiException {
        return value;
    }

    @Override
    public Ambiguous encode(Ambiguous value) throws ApiException {
        return value;
    }
}

package com.renronor.api.codecs;

import com.renronor.api.exceptions.ApiException;

/**
 * A chained set of three generic codecs.
 *
 * Encoding applies the codecs in order; decoding runs in reverse.
 * @param <A> The decoded type.
 * @param <D> The encoded type.
 */
public class Chain3Codec<A, D> implements Codec<A, D> {

    private Codec<A, Object> c1;
    private Codec c2;
    private Codec<Object, D> c3;

    /**
     * @param c1  Codec between A and the first intermediate type.
     * @param c2  Codec between the first and second intermediate types.
     * @param c3  Codec between the second intermediate type and D.
     */
    public Chain3Codec(Codec<A, ?> c1, Codec c2, Codec<?, D> c3) {
        // c2 is raw, so nothing checks that the intermediate types line up. A mismatch only shows
        // at run time.
        this.c1 = (Codec<A, Object>) c1;
        this.c2 = c2;
        this.c3 = (Codec<Object, D>) c3;
    }

    @Override
    public A decode(D value) throws ApiException {
        // Any null codec yields null in both directions.
        if (c1 != null && c2 != null && c3 != null) {
            // Codecs run in the order c3, c2, c1, undoing encode step by step.
            return c1.decode(c2.decode(c3.decode(value)));
        }
        return null;
    }

    @Override
    public D encode(A value) throws ApiException {
        if (c1 != null && c2 != null && c3 != null) {
            return c3.encode(c2.encode(c1.encode(value)));
        }
        return null;
    }
}

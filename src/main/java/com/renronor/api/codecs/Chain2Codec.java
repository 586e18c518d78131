package com.renronor.api.codecs;

import com.renronor.api.exceptions.ApiException;

/**
 * A chained set of two generic codecs.
 *
 * Encoding applies the first codec, then the second; decoding runs in reverse.
 * @param <A> The decoded type.
 * @param <B> The encoded type.
 */
public class Chain2Codec<A, B> implements Codec<A, B> {

    private Codec<A, Object> c1;
    private Codec<Object, B> c2;

    /**
     * Base constructor for Chain2Codec.
     * @param c1  Codec between A and the intermediate type.
     * @param c2  Codec between the intermediate type and B.
     * @param <C> The intermediate type passed between both codecs.
     */
    public <C> Chain2Codec(Codec<A, C> c1, Codec<C, B> c2) {
        // These unchecked casts erase C. Type safety rests on the constructor signature, which
        // links c1's output to c2's input.
        this.c1 = (Codec<A, Object>) c1;
        this.c2 = (Codec<Object, B>) c2;
    }

    @Override
    public A decode(B value) throws ApiException {
        // A null codec makes both directions return null instead of throwing.
        if (c1 != null && c2 != null) {
            // This is the reverse of encode: c2 runs first to get back to the intermediate type.
            return c1.decode(c2.decode(value));
        }
        return null;
    }

    @Override
    public B encode(A value) throws ApiException {
        if (c1 != null && c2 != null) {
            return c2.encode(c1.encode(value));
        }
        return null;
    }
}

/*
 * Runs a list of AmbCodecs over Ambiguous values, each wrapped in an AmbiguousCodec. Encoding goes
 * front to back and decoding back to front, so decode undoes encode step by step. Codecs from the
 * constructor keep their order, and append adds to the end.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.util.Ambiguous;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Since("1.5.6")
/**
 * Applies a sequence of AmbCodecs to ambiguous data; decoding runs in reverse order.
 */
public class ChainedCodec implements Codec<Ambiguous, Ambiguous> {
    private List<AmbCodec> rawCodecs = new ArrayList<>();
    private List<AmbiguousCodec> codecs = new ArrayList<>();

    public ChainedCodec(AmbCodec... codecs) {
        Collections.addAll(rawCodecs, codecs);
        for (AmbCodec codec : codecs) {
            this.codecs.add(new AmbiguousCodec(codec));
        }
    }

    public void append(AmbCodec ambCodec) {
        rawCodecs.add(ambCodec);
        codecs.add(new AmbiguousCodec(ambCodec));
    }

    @Override
    public Ambiguous decode(Ambiguous value) throws ApiException {
        // With no codecs the loop never runs and the input is returned unchanged.
        Ambiguous swap = value;
        for (int i = 0; i < codecs.size(); i++) {
            // Walks from the last codec: with three codecs, i = 0, 1, 2 gives index 2, 1, 0.
            final int index = codecs.size() - i - 1;
            final AmbiguousCodec codec = codecs.get(index);
            swap = codec.decode(swap);
        }
        return swap;
    }

    @Override
    public Ambiguous encode(Ambiguous value) throws ApiException {
        Ambiguous swap = value;
        for (AmbiguousCodec codec : codecs) {
            swap = codec.encode(swap);
        }
        return swap;
    }
}

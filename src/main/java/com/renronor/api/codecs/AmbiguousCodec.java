/*
 * Applies one AmbCodec to an Ambiguous value. Which of the four typed interfaces the codec
 * implements decides whether the value is read as bytes or as a String, and what type the result
 * holds. The result always keeps the input's style.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.util.Ambiguous;

@Since("1.5.6")
/**
 * A codec for ambiguous data only.  Degrades to no-op in the case of unrecognized codec.
 */
public class AmbiguousCodec implements Codec<Ambiguous, Ambiguous> {
    private AmbCodec ambCodec = null;

    public AmbiguousCodec() {
    }

    public AmbiguousCodec(AmbCodec ambCodec) {
        this.ambCodec = ambCodec;
    }

    @Override
    public Ambiguous encode(Ambiguous value) throws ApiException {
        if (ambCodec != null) {
            // The checks run in the order BB, BS, SB, SS, so a codec that implements more than one
            // of these interfaces is handled by the first match.
            if (ambCodec instanceof BBCodec) {
                return new Ambiguous(((BBCodec) ambCodec).encode(value.getBytes()), value.getStyle());
            } else if (ambCodec instanceof BSCodec) {
                return new Ambiguous(((BSCodec) ambCodec).encode(value.getBytes()), value.getStyle());
            } else if (ambCodec instanceof SBCodec) {
                return new Ambiguous(((SBCodec) ambCodec).encode(value.getString()), value.getStyle());
            } else if (ambCodec instanceof SSCodec) {
                return new Ambiguous(((SSCodec) ambCodec).encode(value.getString()), value.getStyle());
            }
        }
        // This is also reached when the no-argument constructor left ambCodec null; the same
        // instance comes back, not a copy.
        return value;
    }

    @Override
    public Ambiguous decode(Ambiguous value) throws ApiException {
        if (ambCodec != null) {
            if (ambCodec instanceof BBCodec) {
                return new Ambiguous(((BBCodec) ambCodec).decode(value.getBytes()), value.getStyle());
            } else if (ambCodec instanceof BSCodec) {
                // A BSCodec's encoded side is a String, so decoding reads the value as a String
                // and yields bytes, the opposite of what encode does.
                return new Ambiguous(((BSCodec) ambCodec).decode(value.getString()), value.getStyle());
            } else if (ambCodec instanceof SBCodec) {
                return new Ambiguous(((SBCodec) ambCodec).decode(value.getBytes()), value.getStyle());
            } else if (ambCodec instanceof SSCodec) {
                return new Ambiguous(((SSCodec) ambCodec).decode(value.getString()), value.getStyle());
            }
        }
        return value;
    }
}

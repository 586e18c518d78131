/*
 * Builds a PayloadDataURLCodec around an AmbiguousCodec of a Base64Codec, so non-raw payloads are
 * Base64-encoded and then URL-escaped.
 */
package com.renronor.api.codecs.cross;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.AmbiguousCodec;
import com.renronor.api.codecs.bytes.Base64Codec;

/**
 *	PayloadDataURLCodec wrapping a Base64 codec
 *
 *  @since 1.5.8
 */
@Since("1.5.8")
public class Base64DataURLCodec extends PayloadDataURLCodec {


    public Base64DataURLCodec() {
        super(new AmbiguousCodec(new Base64Codec()));
    }

}

/*
 * The decoded side is byte[] and the encoded side is a String; AmbiguousCodec can apply it.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;

@Since("1.5.6")
public interface BSCodec extends Codec<byte[], String>, AmbCodec {
}

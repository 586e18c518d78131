/*
 * The decoded side is a String and the encoded side is byte[]; AmbiguousCodec can apply it.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;

@Since("1.5.6")
public interface SBCodec extends Codec<String, byte[]>, AmbCodec {
}

/*
 * A byte[]-to-byte[] codec that AmbiguousCodec can apply to ambiguous data.
 */
package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;

@Since("1.5.6")
public interface BBCodec extends Codec<byte[], byte[]>, AmbCodec {
}

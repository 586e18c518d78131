package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;

/**
 * A PayloadCodec working on string data.
 */
@Since("1.0")
public interface StringCodec extends PayloadCodec {
}

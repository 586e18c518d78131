package com.renronor.api.codecs.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;

/**
 * Used to transform a U object into a V
 *   
 *  @since 1.0
 *   
 */
@Since("1.0")
public interface SerializationCodec<U,V> extends Codec<U,V> {

}

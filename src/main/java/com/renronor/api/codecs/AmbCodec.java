package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;

/**
 * AmbiguousCodec acts only on the BBCodec, BSCodec, SBCodec and SSCodec subtypes.
 */
@Since("1.5.6")
/**
 * Marker for codecs that can be applied to ambiguous data through AmbiguousCodec.
 */
public interface AmbCodec {
}

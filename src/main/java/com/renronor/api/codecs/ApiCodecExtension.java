/*
 * Fixes the descriptor type of the base extension to ApiDescriptor of T.
 */
package com.renronor.api.codecs;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;

@Since("1.5.9")
public interface ApiCodecExtension<U, V, T> extends ApiCodecBaseExtension<U, V, T, ApiDescriptor<T>> {
}

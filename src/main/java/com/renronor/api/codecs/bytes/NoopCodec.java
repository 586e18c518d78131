package com.renronor.api.codecs.bytes;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.exceptions.ApiException;

/**
 * The null object used to default in configuration for none working.
 * 
 * @since 1.0
 */
@Since("1.0")
public class NoopCodec implements Codec<byte[], byte[]> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] decode(byte[] value) throws ApiException {
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] encode(byte[] value) throws ApiException {
		return value;
	}

}

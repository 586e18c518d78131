package com.renronor.api.codecs.basic;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.exceptions.ApiException;

/**
 * The null object used to default in configuration for none working.
 */
@Since("1.5.5")
public class NoopByteCodec implements Codec<byte[], byte[]> {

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

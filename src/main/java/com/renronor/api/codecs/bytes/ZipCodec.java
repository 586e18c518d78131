/*
 * Compresses on encode and decompresses on decode through the Zip helper. The parent passes null
 * input through and calls throwException when Zip returns null.
 */
package com.renronor.api.codecs.bytes;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.common.Zip;

/**
 * ZIP compression codec.
 * 
 * @since 1.0
 */
@Since("1.0")
public class ZipCodec extends NotNullByteCodec {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] decode2(byte[] value) throws ApiException {
		return Zip.decompress(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] encode2(byte[] value) throws ApiException {
		return Zip.compress(value);
	}


	/**
	 * A null result from Zip yields a CodecFailedException that carries no cause.
	 */
	@Override
	protected void throwException() throws ApiException {
		throw new CodecFailedException();
	}

}

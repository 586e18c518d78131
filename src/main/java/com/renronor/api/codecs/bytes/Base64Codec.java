/*
 * Base64-encodes and decodes bytes with the implementation that ClientContext supplies. Null input
 * passes through, and a null result becomes Base64FailedException through the parent's checks.
 */
package com.renronor.api.codecs.bytes;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.Base64FailedException;
import com.renronor.api.models.ClientContext;

/**
 * Base64编解码器。
 * 
 * @since 1.0
 */
@Since("1.0")
public class Base64Codec extends NotNullByteCodec {
	
	/**
	 * Subclasses return true to keep spaces as they are; by default, spaces are turned into '+'
	 * before decoding.
	 */
	protected boolean shouldStopUnescapeSpace() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] decode2(byte[] value) throws ApiException {
		// Example: the input bytes "ab c" reach the decoder as "ab+c", and the caller's array
		// keeps that change after the call returns.
		if (!shouldStopUnescapeSpace()) {
			// spaces in the input stand for '+'; restore them in place before decoding
			for ( int i = 0 ; i < value.length ; i ++) {
				if (value[ i ] == ' ') { 
					value[ i ] = '+'; 
				}
			}

		}
		return ClientContext.getBase64().decodeBase64(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] encode2(byte[] value) throws ApiException {
		return ClientContext.getBase64().encodeBase64(value);
	}

	@Override
	protected void throwException() throws ApiException {
		throw new Base64FailedException();
	}
}

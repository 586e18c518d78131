/*
 * Returns strings unchanged from encode and decode, and only converts between strings and their
 * UTF-8 bytes.
 */
package com.renronor.api.codecs.basic;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.DefaultStringCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.utils.StringUtils;

/**
 * The null object used to default in configuration for none working.
 * 
 * @since 1.0
 */
@Since("1.0")
public class NoopStringCodec extends DefaultStringCodec {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String decode(String value) throws ApiException {
		return value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String encode(String value) throws ApiException {
		return value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] decodeBytes(String value) throws ApiException {
		// decodeBytes turns text into UTF-8 bytes and encodeBytes does the reverse, so a round
		// trip returns the original text.
		return StringUtils.getUtf8Bytes(value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String encodeBytes(byte[] value) throws ApiException {
		return StringUtils.getUtf8String(value);
	}

}

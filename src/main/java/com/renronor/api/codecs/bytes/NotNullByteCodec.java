package com.renronor.api.codecs.bytes;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.BBCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;

/**
 * Byte codec that passes null input through and treats a null result as a failure.
 * 
 * @since 1.5.7
 */
@Since("1.5.7")
public abstract class NotNullByteCodec implements BBCodec {
	
	public NotNullByteCodec() {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] decode(byte[] value) throws ApiException {
		if (value == null) return null;
		byte [] data = decode2(value);
		if (data == null) {
			throwException();
		}
		return data;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] encode(byte[] value) throws ApiException {
		if (value == null) return null;
		byte [] data = encode2(value);
		if (data == null) {
			throwException();
		}
		return data;
	}
	
	/**
	 * Protected decode from a non-null value.
	 * 
	 * @param value	input value.
	 * @return decoded value. should not be null.
	 * @throws ApiException
	 */
	protected abstract byte[] decode2(byte[] value) throws ApiException;

	/**
	 * Protected encode from a non-null value.
	 * 
	 * @param value	input value.
	 * @return encoded value. should not be null.
	 * @throws ApiException
	 */
	protected abstract byte[] encode2(byte[] value) throws ApiException;

	/**
	 * Throw exception if decode or encode returns null. 
	 * 
	 * @throws ApiException
	 */
	protected abstract void throwException() throws ApiException;

	protected void throwException(Throwable t) throws ApiException {
		if (t instanceof ApiException) {
			throw (ApiException) t;			
		} else {
			throw new CodecFailedException(t);
		}
	}


}

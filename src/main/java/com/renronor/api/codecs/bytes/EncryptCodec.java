/*
 * Encrypts and decrypts bytes with DES through the CryptMgr singleton, with the boolean argument
 * choosing the direction. The parent skips null input and rejects a null result.
 */
package com.renronor.api.codecs.bytes;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.nati.crypt.CryptMgr;

/**
 * DES encrypt/decrypt codec.
 * 
 * @since 1.0
 */
@Since("1.0")
public class EncryptCodec extends NotNullByteCodec {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] decode2(byte[] value) throws ApiException {
		try {
			return CryptMgr.getInstance().cryptDES(value, false);
		} catch (Exception e) {
			// ApiExceptions are rethrown unchanged and other exceptions are wrapped in
			// CodecFailedException, so the return below only satisfies the compiler.
			throwException(e);
			return null;//will not go here.
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] encode2(byte[] value) throws ApiException {
		try {
			return CryptMgr.getInstance().cryptDES(value, true);
		} catch (Exception e) {
			throwException(e);
			return null;//will not go here.
		}
	}

	/**
	 * Called by the parent when cryptDES returns null.
	 */
	@Override
	protected void throwException() throws ApiException {
		throw new CodecFailedException();
	}

}

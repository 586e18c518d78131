/*
 * Serializes values to and from bytes with KryoUtil's static helpers. A static initializer loads
 * KryoUtil reflectively into a shared field, and each call checks that field first. If loading
 * failed, every encode and decode throws CodecNotFoundException. Serialization IO errors and class
 * lookup errors are wrapped in CodecFailedException.
 */
package com.renronor.api.codecs.basic;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.response.ByteArraySerializationCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.api.exceptions.response.CodecNotFoundException;
import com.renronor.util.KryoUtil;

import java.io.IOException;

@Since("1.5.4")
public class KryoBasicCodec<T> extends ByteArraySerializationCodec<T> {

	/**
	 * Non-null only when the reflective load succeeded; subclasses read it as the same
	 * availability check.
	 */
	protected static KryoUtil inst = null;

	static {
		try {
			// Any Throwable, including a missing class or a linkage error, leaves the field null
			// instead of failing class initialization.
			inst = (KryoUtil) Class.forName("com.renronor.util.KryoUtil").newInstance();
		} catch (Throwable e) {
			inst = null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T decode(byte[] value) throws ApiException {
		try {
			if (inst != null) {
				return (T) KryoUtil.getObjectsKryoed(value);
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new CodecFailedException(e);
		}
		// Reached only when inst is null; other runtime exceptions from KryoUtil are not caught
		// and propagate unchanged.
		throw new CodecNotFoundException("Kryo");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] encode(T value) throws ApiException {
		try {
			if (inst != null) {
				return KryoUtil.getKryoOfObjects(value);
			}
		} catch (IOException e) {
			throw new CodecFailedException(e);
		}
		throw new CodecNotFoundException("Kryo");
	}

}

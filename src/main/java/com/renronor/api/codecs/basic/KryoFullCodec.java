/*
 * Decodes into the concrete class held in genericType and encodes through KryoUtil's raw methods.
 * It shares the parent's inst check, so an unavailable Kryo gives CodecNotFoundException. Decode
 * first rejects any genericType that is not a plain Class.
 */
package com.renronor.api.codecs.basic;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.api.exceptions.response.CodecNotFoundException;
import com.renronor.util.KryoUtil;

import java.io.IOException;
import java.lang.reflect.Type;

@Since("1.5.4")
public class KryoFullCodec<T> extends KryoBasicCodec<T> {

	/**
	 * Default constructor.
	 */
	public KryoFullCodec() {
	}

	public KryoFullCodec(Type type) {
		genericType = type;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T decode(byte[] value) throws ApiException {
		// A parameterized type such as List<String> is not a Class, and neither is null. Either
		// case throws IllegalArgumentException, which is not an ApiException, before Kryo is
		// consulted.
		if (!(this.genericType instanceof Class<?>)) {
			throw new IllegalArgumentException("Kryo doesn't support generic types as top-level serializable.");
		}
		try {
			if (inst != null) {
				return KryoUtil.getObjectsRawKryoed(value, (Class<T>) this.genericType);
			}
		} catch (Throwable e) {
			throw new CodecFailedException(e);
		}
		throw new CodecNotFoundException("Kryo");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] encode(T value) throws ApiException {
		try {
			if (inst != null) {
				return KryoUtil.getRawKryoOfObjects(value);
			}
		} catch (IOException e) {
			throw new CodecFailedException(e);
		}
		throw new CodecNotFoundException("Kryo");
	}

}

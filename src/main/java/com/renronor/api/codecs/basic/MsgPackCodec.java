/*
 * Packs any value with MessagePack and unpacks it into genericType. It relies on
 * MsgPackByteCodec's static field to know whether MessagePack support loaded. Reading that field
 * triggers MsgPackByteCodec's class initialization, so the first use of either codec performs the
 * reflective load.
 */
package com.renronor.api.codecs.basic;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.response.ByteArraySerializationCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.api.exceptions.response.CodecNotFoundException;
import com.renronor.util.MsgPackUtil6;

import java.lang.reflect.Type;

@Since("1.5.8")
public class MsgPackCodec<T> extends ByteArraySerializationCodec<T> {

	/**
	 * Default constructor.
	 */
	public MsgPackCodec() {
	}

	public MsgPackCodec(Type type) {
		genericType = type;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public T decode(byte[] value) throws ApiException {
		try {
			if (MsgPackByteCodec.util != null) {
				// genericType is cast to a raw Class, so it must be a plain Class; a parameterized
				// Type fails that cast and is reported as CodecFailedException.
				return (T) MsgPackUtil6.bytes2Bean(value, (Class)genericType);
			}
		} catch (Throwable t) {
			// The cause is discarded, so callers see only a bare CodecFailedException.
			throw new CodecFailedException();
		}
		throw new CodecNotFoundException("MsgPack");
	}

	@Override
	public byte[] encode(T value) throws ApiException {
		try {
			if (MsgPackByteCodec.util != null) {
				return MsgPackUtil6.bean2Bytes(value);
			}
		} catch (Throwable t) {
			throw new CodecFailedException();
		}
		throw new CodecNotFoundException("MsgPack");
	}
}

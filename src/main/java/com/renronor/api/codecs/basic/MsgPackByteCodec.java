/*
 * Converts between UTF-8 bytes and a MessagePack packing of the same text. Encode reads the bytes
 * as a UTF-8 string and packs that string. Decode unpacks a string and returns its UTF-8 bytes.
 * The static util field, set by reflective loading, tells whether MessagePack support is present.
 */
package com.renronor.api.codecs.basic;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.api.exceptions.response.CodecNotFoundException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.util.MsgPackUtil6;

import java.io.IOException;

@Since("1.0")
public class MsgPackByteCodec implements Codec<byte[], byte[]> {

	/**
	 * Package-visible so MsgPackCodec can reuse this availability check; null means loading
	 * failed.
	 */
	static MsgPackUtil6 util = null;

	static {
		try {
			util = (MsgPackUtil6) Class.forName("com.renronor.util.MsgPackUtil6").newInstance();
		} catch (Throwable e) {
			util = null;
		}
	}

	@Override
	public byte[] decode(byte[] value) throws ApiException {

		try {
			if (util != null) {
				return MsgPackUtil6.bytes2Bean(value, String.class).getBytes("UTF-8");
			}
		} catch (Exception e) {
			// Any failure, including packed data that does not hold a string, becomes
			// CodecFailedException with the cause dropped.
			throw new CodecFailedException();
		}
		throw new CodecNotFoundException("MsgPack");
	}

	@Override
	public byte[] encode(byte[] value) throws ApiException {
		try {
			if (util != null) {
				return MsgPackUtil6.bean2Bytes(new String(value, "UTF-8"));
			}
		} catch (IOException e) {
			// Encoding failures surface as InternalErrorException, not as the CodecFailedException
			// that decode uses.
			throw new InternalErrorException(e);
		}
		throw new CodecNotFoundException("MsgPack");
	}
}

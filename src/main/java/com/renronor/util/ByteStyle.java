package com.renronor.util;

import com.renronor.log.Log;

import java.io.UnsupportedEncodingException;

/**
 * Enum to represent the possible encoding of a string. Use the {@link #getBytes(String)} and
 * {@link #getString(byte[])} to convert back and forth.
 */
public enum ByteStyle {

	/**
	 * The bytes are the bytes that were read or will be written.
	 */
	RAW_BYTES,

	/**
	 * The bytes are the US ASCII
	 */
	ASCII,
	
	/**
	 * The bytes are UTF-8
	 */
	UTF_8;

	public final byte[] getBytes(String string) {
		try {
			switch (this) {
			case RAW_BYTES:
				// ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, so raw bytes round-trip
				// unchanged.
				return string.getBytes("ISO-8859-1");
			case ASCII:
				return string.getBytes("US-ASCII");
			case UTF_8:
				return string.getBytes("UTF-8");
			default:
				return string.getBytes();
			}
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset instead of failing.
			Log.error("Unsupported encoding: ", e);
			return string.getBytes();
		}
	}

	public final String getString(byte[] bytes) {
		try {
			switch (this) {
			case RAW_BYTES:
				return new String(bytes, "ISO-8859-1");
			case ASCII:
				return new String(bytes, "US-ASCII");
			case UTF_8:
				return new String(bytes, "UTF-8");
			default:
				return new String(bytes);
			}
		} catch (UnsupportedEncodingException e) {
			Log.error("Unsupported encoding: ", e);
			return new String(bytes);
		}
	}
}

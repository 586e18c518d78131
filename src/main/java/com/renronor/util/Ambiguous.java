/*
 * Holds text as a String, a byte array, or both, and converts between them through a ByteStyle
 * only when asked. getBytes and getString fill in the missing form on first call and cache it, so
 * afterwards rawBytes and rawString may both be non-null. setValue replaces one form and clears
 * the other. equals compares like forms directly and converts only when the two sides hold
 * different forms.
 */
package com.renronor.util;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Represents a string that's not necessarily stored as a raw byte array
 * in UTF-8, ISO-8859-1, US-ASCII or some other encoding.
 * 
 */
public class Ambiguous implements Serializable {

	/**
	 * A null style falls back to this value, which getStyle fills in on first use.
	 */
	private static ByteStyle DEFAULT_STYLE = ByteStyle.RAW_BYTES;

	private ByteStyle style;
	private byte[] bytes;
	private String string;

	public Ambiguous() {
		this(DEFAULT_STYLE);
	}

	public Ambiguous(ByteStyle style) {
		setStyle(style);
	}

	/**
	 * Leaves style null, so any later conversion uses RAW_BYTES through getStyle.
	 */
	public Ambiguous(String string) {
		this.string = string;
	}

	public Ambiguous(byte[] bytes) {
		this.bytes = bytes;
	}

	public Ambiguous(String string, ByteStyle style) {
		this.string = string;
		setStyle(style);
	}

	public Ambiguous(byte[] bytes, ByteStyle style) {
		this.bytes = bytes;
		setStyle(style);
	}

	public static Ambiguous empty() {
		return new Ambiguous(new byte[0]);
	}

	/**
	 * Any other argument type, including null, is ignored and leaves both fields unchanged.
	 */
	public void setValue(Object object) {
		if (object instanceof String) {
			string = (String) object;
			bytes = null;
		} else if (object instanceof byte[]) {
			bytes = (byte[]) object;
			string = null;
		}
	}
	
	public byte[] rawBytes() {
		return bytes;
	}
	
	public String rawString() {
		return string;
	}

	public byte[] getBytes() {
		if (bytes != null) {
			return bytes;
		} else {
			if (string != null) {
				// The encoded result is cached in bytes, so later calls return it without encoding
				// again, even after setStyle.
				return bytes = getStyle().getBytes(string);
			}
		}
		// Reached only when neither form is set, as after new Ambiguous(ByteStyle).
		return null;
	}

	public String getString() {
		if (string != null) {
			return string;
		} else {
			if (bytes != null) {
				return string = getStyle().getString(bytes);
			}
		}
		return null;
	}

	public ByteStyle getStyle() {
		if (style == null) {
			style = DEFAULT_STYLE;
		}
		return style;
	}

	public void setStyle(ByteStyle style) {
		this.style = style;
	}

	@Override
	public boolean equals(Object object) {
		// A String or byte array argument is compared with this value's converted form, which may
		// be cached as a side effect.
		if (object instanceof String) {
			return object.equals(getString());
		} else if (object instanceof byte[]) {
			return Arrays.equals(getBytes(), (byte[]) object);
		} else if (object instanceof Ambiguous) {
			if (((Ambiguous) object).bytes != null && this.bytes != null) {
				return Arrays.equals(this.bytes, ((Ambiguous) object).bytes);
			}
			if (((Ambiguous) object).string != null && this.string != null) {
				return this.string.equals(((Ambiguous) object).string);
			}
			// One side holds only bytes and the other only a string, so the other side is
			// converted; bytes {104, 105} under RAW_BYTES equal an Ambiguous holding "hi".
			if (this.bytes != null) return Arrays.equals(this.bytes, ((Ambiguous) object).getBytes());
			if (this.string != null) return this.string.equals(((Ambiguous) object).getString());
			// Here this holds neither form, so it equals only another instance that also holds
			// neither.
			if (!(((Ambiguous) object).string == null && ((Ambiguous) object).bytes == null))
				return false;
			return true;
		}
		return false;
	}

	/**
	 * Hashes the bytes, the form that equals compares across a String and a byte array.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(getBytes());
	}

	@Override
	public String toString() {
		return getString();
	}

	public int length() {
		// Bytes take priority over chars, so "é" reports 1 as a string but 2 once UTF_8 bytes are
		// set; -1 means neither form is set.
		if (bytes != null) return bytes.length;
		if (string != null) return string.length();
		return -1;
	}
}

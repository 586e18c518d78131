package com.renronor.common.base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's common library (not published): Base64 through java.util.Base64.
 * Decoding skips characters outside the Base64 alphabet, such as line breaks, and answers null
 * for input that is not Base64.
 */
public class Base64 {

	public static byte[] encodeBase64(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static String encodeBase64String(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decodeBase64(byte[] data) {
		try {
			return java.util.Base64.getMimeDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static byte[] decodeBase64(String data) {
		return decodeBase64(data.getBytes(StandardCharsets.ISO_8859_1));
	}
}

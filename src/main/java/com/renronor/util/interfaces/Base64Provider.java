/*
 * Contract for Base64 encoding and decoding, either byte array to byte array or through strings.
 */
package com.renronor.util.interfaces;

public interface Base64Provider {

	public byte[] encodeBase64(byte[] bytes);
	
	public byte[] decodeBase64(byte[] bytes);
	
	public String encodeBase64String(byte[] bytes);
	
	public byte[] decodeBase64String(String s);
}

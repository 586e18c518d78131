package com.renronor.api.codecs.bytes;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.utils.ApiConstants;

import java.util.Arrays;
import java.util.BitSet;

/**
 * Percent-encodes bytes in the application/x-www-form-urlencoded style.
 * <p>
 * Letters, digits, *, _, - and . are kept as they are, a space becomes +,
 * and every other byte becomes %xx. Decoding turns + back into a space and
 * %xx into its byte; an incomplete % sequence is rejected.
 *      
 * @since 1.4.10
 */
@Since("1.4.10")
public class URLBytesCodec implements Codec<byte[], byte[]> {

	private static BitSet doNotEncode = new BitSet(256);  // bytes left as they are
	static {
		int i;
		for (i = 'a'; i <= 'z'; i++) { doNotEncode.set(i); }
		for (i = 'A'; i <= 'Z'; i++) { doNotEncode.set(i); }
		for (i = '0'; i <= '9'; i++) { doNotEncode.set(i); }
		doNotEncode.set(' ');
		doNotEncode.set('-');
		doNotEncode.set('_');
		doNotEncode.set('.');
		doNotEncode.set('*');
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public byte[] decode(byte[] value) throws ApiException {
		byte[] output = new byte[value.length];
		int index = 0;
		for (int i = 0; i < value.length; ) {
			if (value[i] == '%') {
				if (value.length - i < 3) {
					throw new IllegalArgumentException("URLBytesCodec: Incomplete percent encoding (%)");
				}
				++i;
				output[index++] = (byte) ApiConstants.valueOfTwoHex(value[i++], value[i++]);
			} else if (value[i] == '+') {
				output[index++] = (byte) ' ';
				++i;
			} else {
				output[index++] = value[i++];
			}
		}
	
		return Arrays.copyOfRange(output, 0, index);
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public byte[] encode(byte[] value) throws ApiException {
		int size = value.length;
		for (byte b : value) {
			if (!doNotEncode.get(b & 0xFF)) {
				size += 2;
			}
		}
		
		byte[] output = new byte[size];
		int i = 0;
		for (byte b : value) {
			if (doNotEncode.get(b & 0xFF)) {
				if (b == ' ') {
					output[i++] = (byte) '+';
				} else {
					output[i++] = b;
				}
			} else {
				output[i++] = '%';
				int idx = ApiConstants.ASCIIHexIndex(b) & 0xFF;
				output[i++] = ApiConstants.ASCIIHexTable[idx * 2];
				output[i++] = ApiConstants.ASCIIHexTable[idx * 2 + 1];
			}
		}
		return output;
	}
	
}

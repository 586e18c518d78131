package com.renronor.api.utils;

import com.renronor.api.annotations.Since;

/**
 * Hex tables for percent-encoding.
 */
@Since("1.4.10")
public class ApiConstants {
    /**
     * Two upper-case ASCII hex digits for each byte value, "00" to "FF".
     */
    public static final byte[] ASCIIHexTable = new byte[512];

    static {
        byte[] digits = "0123456789ABCDEF".getBytes();
        for (int i = 0; i < 256; i++) {
            ASCIIHexTable[i * 2] = digits[i >> 4];
            ASCIIHexTable[i * 2 + 1] = digits[i & 0xF];
        }
    }

    /**
     * The index of byte b in ASCIIHexTable, in pairs.
     */
    public static byte ASCIIHexIndex(byte b) {
        return b;
    }

    /**
     * The byte value written as the two hex digits hi and lo.
     */
    public static int valueOfTwoHex(byte hi, byte lo) {
        return (hexDigit(hi) << 4) | hexDigit(lo);
    }

    private static int hexDigit(byte b) {
        int d = Character.digit((char) b, 16);
        if (d < 0) throw new IllegalArgumentException("Invalid hex digit: " + (char) b);
        return d;
    }
}

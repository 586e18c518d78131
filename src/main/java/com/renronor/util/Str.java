/*
 * String helpers for joining, fixed-width padding and alignment, UUID format checks, null-aware
 * equality, slicing with a negative end, random tokens and ISO-8859-1 byte conversion. padString
 * and alignString share repeat to build the fill, and nonceStr draws from one shared SecureRandom.
 */
package com.renronor.util;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class Str {

    private static Random random = new SecureRandom();

	/**
	 * An empty array gives ""; otherwise items are separated by delim with none at either end, so
	 * ["a","b"] with "," gives "a,b".
	 */
	public static String join(String[] items, String delim) {
        if(items.length > 0) {
            StringBuilder result = new StringBuilder();
            result.append(items[0]);
            for (int i = 1; i < items.length; i++) {
                result.append(delim);
                result.append(items[i]);
            }
            return result.toString();
        }
        return "";
	}

    /**
     * A null iterable gives "", and the counter suppresses the delimiter before the first item
     * only.
     */
    public static String join(Iterable<String> items, String delim) {
        if(items != null) {
            int i=0;
            StringBuilder result = new StringBuilder();
            for(String item : items) {
                if(i != 0) result.append(delim);
                result.append(item);
                i++;
            }
            return result.toString();
        }
        return "";
    }

    /**
     * Unlike join, null input gives null rather than "", and each item contributes its getString()
     * text.
     */
    public static String joinAmbiguous(Collection<Ambiguous> items, String delim) {
        if (items == null) { return null; }
        if (items.size() == 0) { return ""; }
        String result = "";
        for (Iterator<Ambiguous> it = items.iterator(); it.hasNext(); ) {
            result+=it.next().getString();
            if (it.hasNext()) {
                result+=delim;
            }
        }
        return result;
    }

    public static String padString(int string, int totalStringLen) {
        return padString(string +"",totalStringLen," ");
    }

    /**
     * Concatenating with "" turns a null string into the text "null" before padding, so
     * padString(null, 6) gives "  null".
     */
    public static String padString(String string, int totalStringLen) {
        return padString(string +"",totalStringLen," ");
    }

    /**
     * Left-pads with the string form of c up to totalStringLen and never truncates:
     * padString("42", 5, '0') gives "00042", while a string already at or past the width is
     * returned unchanged.
     */
    public static String padString(String string, int totalStringLen, Object c) {
        if(string == null) return null;
        if (totalStringLen < 0) return string;

        int curLen = string.length();
        if(curLen >= totalStringLen) {
            return string;
        }

        StringBuilder b = repeat(totalStringLen - string.length(), c);
        b.append(string);
		return b.toString();
	}

    private static StringBuilder repeat(int count, Object c) {
        StringBuilder b = new StringBuilder();
        for(int i=0;i<count;i++) {
            b.append(c);
        }
        return b;
    }

    public static String alignString(int string, int totalStringLen) {
        return alignString(string +"",totalStringLen," ");
    }

    public static String alignString(String string, int totalStringLen) {
        return alignString(string +"",totalStringLen," ");
    }

    /**
     * Right-pads to exactly totalStringLen and truncates longer input: alignString("abc", 5, '.')
     * gives "abc.." and alignString("abcdef", 3) gives "abc".
     */
    public static String alignString(String string, int totalStringLen, Object c) {
        if(string == null) return null;
        if (totalStringLen < 0) return string;

        int curLen = string.length();
        if(curLen > totalStringLen) {
            return string.substring(0, totalStringLen);
        }

        StringBuilder b = repeat(totalStringLen - string.length(), c);
        b.insert(0,string);
        return b.toString();
    }

    public static boolean checkUuid(String str) {
        // matches requires the whole string to fit: five hyphen-separated hex groups of 8, 4, 4, 4
        // and 12 digits, either case.
        return str != null && str.matches("[0-9a-fA-F]{8}(?:-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}");
    }

    public static boolean checkCompactUuid(String str) {
        // Same digits as checkUuid but 32 in a row with no hyphens.
        return str != null && str.matches("[0-9a-fA-F]{32}");
    }

    public static boolean equals(String s1, String s2) {
        // Two nulls compare unequal; differing hash codes settle inequality before the character
        // comparison.
        return s1 != null && s2 != null && s1.hashCode() == s2.hashCode() && s1.equals(s2);
    }

    public static String sub(String str, int start, int end) {
        // A negative end counts back from the length, so sub("hello", 0, -1) gives "hell"; start
        // is not adjusted.
        if(end < 0) end += str.length();
        return str.substring(start,end);
    }

    public static String rmTrailing(String str, char c) {
        if(str.isEmpty()) return str;
        // Removes at most one trailing c, so "aa" with 'a' gives "a".
        if(str.charAt(str.length()-1) == c) return sub(str,0,-1);
        return str;
    }

    public static String combineUuidMajorMinor(String uuid, int major, int minor) {
        // Uppercases the uuid and joins the three parts with commas: ("ab", 1, 2) gives "AB,1,2".
        return uuid.toUpperCase() + "," + major + "," + minor;
    }

    public static String nonceStr(int length) {
        // 36 symbols: the 26 lowercase letters and the 10 digits; a length of zero or less gives
        // "".
        String arr = "qwertyuiopasdfghjklzxcvbnm1234567890";
        String nonce = "";
        for(int bit = 0; bit < length; bit++) {
            nonce += arr.charAt(random.nextInt(arr.length()));
        }
        return nonce;
    }

    public static byte[] stringToBytes(String s) {
        try {
            // ISO-8859-1 maps each char up to 0xFF to one byte of the same value, and getBytes
            // replaces any higher char with '?'.
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return s.getBytes();
        }
    }

    public static String bytesToString(byte[] b) {
        try {
            // Each byte becomes the char of the same value, so bytesToString(stringToBytes(s))
            // returns s when every char of s is at most 0xFF.
            return new String(b,"ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }


}

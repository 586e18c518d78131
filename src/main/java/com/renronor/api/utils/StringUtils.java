/*
 * Converts between strings and bytes in UTF-8, US-ASCII and ISO-8859-1, turning the checked
 * UnsupportedEncodingException into the API's EncodeErrorException, and builds random nonce
 * strings.
 */
package com.renronor.api.utils;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.EncodeErrorException;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

@Since("1.0")
public class StringUtils {
    public static String getUtf8String(byte[] bytes) throws ApiException
    {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EncodeErrorException();
        }
    }

    public static String getAsciiString(byte[] bytes) throws ApiException
    {
        try {
            return new String(bytes, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new EncodeErrorException();
        }
    }

    public static String getISO8859String(byte[] bytes) throws ApiException
    {
        try {
            return new String(bytes, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new EncodeErrorException();
        }
    }

    public static byte[] getAsciiBytes(String str) throws ApiException
    {
        try {
            return str.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new EncodeErrorException();
        }
    }

    public static byte[] getUtf8Bytes(String str) throws ApiException
    {
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new EncodeErrorException();
        }
    }

    public static byte[] getISO8859Bytes(String str) throws ApiException
    {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new EncodeErrorException();
        }
    }

    /**
     * A single SecureRandom shared by all nonceStr calls.
     */
    private static Random random = new SecureRandom();

    /**
     * Draws each of the length characters independently from 26 lowercase letters and 10 digits,
     * so nonceStr(8) has 36^8 possible results. A zero or negative length gives the empty string.
     */
    public static String nonceStr(int length)
    {
        String alphabet = "qwertyuiopasdfghjklzxcvbnm1234567890";
        String result = "";
        for (int i = 0; i < length; i++)
            result += alphabet.charAt(random.nextInt(alphabet.length()));
        return result;
    }
}

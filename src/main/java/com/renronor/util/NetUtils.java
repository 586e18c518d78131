/*
 * Helpers that build HttpURLConnection objects, query strings and multipart bodies, and read
 * responses into text or bytes. The connections come back with redirects off and a method set, but
 * not yet connected. The caller writes any body, then checkConnError reads the status, and a read
 * method drains the input stream and disconnects. The text path decodes a server-named charset and
 * hands UTF-8 bytes to detectEncodingNaive, which picks US-ASCII or UTF-8 for the final String.
 * The class keeps no state between calls.
 */
package com.renronor.util;

import com.renronor.log.Log;
import com.renronor.util.interfaces.BiFunction;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetUtils {
    /**
     * The request is sent only by the first call that needs the response, such as getResponseCode.
     */
    public static HttpURLConnection getHeadConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("HEAD");
        connection.setDoOutput(false);
        return connection;
    }

    /**
     * setDoOutput(true) lets the caller open getOutputStream for the body, and that stream must be
     * written and closed before the response is read.
     */
    public static HttpURLConnection getPostConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        return connection;
    }

    /**
     * Every line, the last one included, gets a trailing \n, so "a\r\nb" reads back as "a\nb\n".
     * The reader decodes with the platform default charset, and closing it also closes the stream.
     */
    public static String readTextFromStream(InputStream iStream) throws IOException {
        String text = "";
        try(BufferedReader br = new BufferedReader(new InputStreamReader(iStream))) {
            String line;
            while ((line = br.readLine()) != null) {
                text += line;
                text += "\n";
            }
        }
        return text;
    }

    public static byte[] readBinaryFromStream(InputStream iStream) throws IOException {
        // Reads in chunks of up to 1000 bytes until read returns -1.
        byte[] data = new byte[1000];
        ByteArrayOutputStream readData = new ByteArrayOutputStream();
        try {
            try(DataInputStream di = new DataInputStream(iStream)) {
                int len = 0;
                while (-1 != (len = di.read(data, 0, data.length))) {
                    readData.write(data, 0, len);
                }
            }
        } catch (Exception e) {
            // A read failure is logged, not thrown, so the caller gets whatever bytes arrived
            // before it, which may be an empty array.
            Log.error("Network Read Failed", e);
        }
        data = readData.toByteArray();
        readData.close();
        return data;
    }

    public static String readUrlConnectionResponse(HttpURLConnection c) throws IOException {
        // A null byte array, from a failure below, gives a null result; otherwise the charset is
        // chosen from the bytes alone and surrounding whitespace is trimmed.
        byte[] data = NetUtils.readUrlConnectionBinaryResponse(c);
        String text = null;
        if (data != null) {
            String encoding = NetUtils.detectEncodingNaive(data, data.length);
            text = new String(data, encoding);
            text = text.trim();
        }
        return text;
    }

    public static byte[] readUrlConnectionBinaryResponse(HttpURLConnection c) throws IOException {
        return readUrlConnectionBinaryResponse(c, null);
    }

    /**
     * Reads the body without looking at Content-Type or Content-Length; any failure, including an
     * error status thrown by getInputStream, gives null.
     */
    public static byte[] readUrlConnectionBinaryOnlyResponse(HttpURLConnection c) throws IOException {
        byte[] rval = null;
        try (InputStream in = c.getInputStream()) {
            rval = readBinaryFromStream(in);
            in.close();
            c.disconnect();
        } catch (Exception e) {
            return null;
        }
        return rval;
    }

    public static byte[] readUrlConnectionBinaryResponse(HttpURLConnection c,
                                                         String forcedEncoding) throws IOException {
        byte[] rval = null;
        // getInputStream throws for HTTP error statuses, and the catch below turns that into a
        // null result.
        try (InputStream cs = c.getInputStream()) {
            String field = c.getHeaderField("Content-Type");
            String encoding = null;
            if (field != null) {
                // Spaces are removed before splitting, so "text/html; charset=ISO-8859-1" gives
                // the parts "text/html" and "charset=ISO-8859-1", and encoding becomes
                // "ISO-8859-1".
                String[] parts = field.replace(" ", "").split(";");
                for (String part : parts) {
                    if (part.startsWith("charset=")) {
                        encoding = part.split("=", 2)[1];
                        break;
                    }
                }
            }
            // A non-null forcedEncoding only steers the code to the raw-byte branch below; it is
            // never used to decode.
            final String cEncoding = forcedEncoding != null ? forcedEncoding : encoding;
            // If the server names a charset and none is forced, the body is decoded with that
            // charset and re-encoded as UTF-8, which the caller's naive detection reads back.
            if (cEncoding != null && forcedEncoding == null) {
                String text = new String(readBinaryFromStream(cs), cEncoding);
                if (text != null) {
                    rval = text.getBytes("UTF-8");
                }
            } else {
                // With a known length the body is read to exactly that many bytes; a missing or
                // unparsable header gives 0, which falls back to reading until end of stream.
                int len = contentLength(c);
                if (len != 0) {
                    try {
                        try(DataInputStream di = new DataInputStream(cs)) {
                            rval = readExactly(di, len);
                        }
                    } catch (NumberFormatException e) {
                        Log.error("NumberCast failed in downloading file " + c.getURL());
                    }
                } else {
                    rval = readBinaryFromStream(cs);
                }
            }
            cs.close();
            c.disconnect();
        } catch (Exception e) {
            // Any exception makes the whole call return null, including a charset name Java does
            // not know or a body shorter than Content-Length.
            return null;
        }

        return rval;
    }

    /**
     * Loops because read may return fewer bytes than asked for, and caps the initial buffer at
     * 8192 so a large declared length is not allocated up front; for len 20000 the reads ask for
     * 8192, 8192, then 3616.
     */
    private static byte[] readExactly(InputStream in, int len) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
        byte[] buf = new byte[8192];
        int remaining = len;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            // A stream that ends early throws here instead of returning a short array.
            if (n == -1) throw new EOFException();
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private static int contentLength(HttpURLConnection c) throws IOException {
        // Integer.valueOf(null) throws NumberFormatException, so an absent header also lands in
        // the catch and leaves 0.
        String lenStr = c.getHeaderField("Content-Length");
        Integer len = 0;
        try {
            len = Integer.valueOf(lenStr);
        } catch (NumberFormatException e) {
            // do nothing -.-
        }
        return len;
    }

    /**
     * Java bytes are signed, so any byte from 0x80 to 0xFF is negative and trips the second test.
     * A single such byte among the first len bytes picks UTF-8; otherwise the result is US-ASCII.
     * len must not exceed bytes.length.
     */
    public static String detectEncodingNaive(byte[] bytes, int len) throws UnsupportedEncodingException {
        String guessEncoding = "US-ASCII";
        for (int i = 0; i < len; i++) {
            if (bytes[i] > 0x7F || bytes[i] < 0x00) {
                guessEncoding = "UTF-8";
                break;
            }
        }
        return guessEncoding;
    }

    /**
     * Example: "/p" with {q="a b"} gives "/p?q=a+b"; an empty map returns the URL unchanged, with
     * no "?".
     */
    public static String combineUrl(String url, Map<String, String> params) throws UnsupportedEncodingException {
        String paramStr = NetUtils.getGetParams(H.safe(params));
        return url + ((paramStr != null && H.safe(params).size() > 0) ? "?" + paramStr : "");
    }

    public static byte[] getFormBody(Map<String, String> formFields, HttpURLConnection connection) throws UnsupportedEncodingException {
        // The boundary is "----" followed by Str.nonceStr(16), and the Content-Type set here
        // replaces any value set on the connection earlier.
        String token = "----" + Str.nonceStr(16);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + token);
        List<byte[]> encodedForms = new ArrayList<>();
        // Parts follow the map's iteration order, and each one opens with "--" plus the boundary.
        for (String name : formFields.keySet()) {
            // names and values go as they are, in UTF-8: the server reads them back unchanged
            String formEntry = "--" + token + "\r\n" +
                    "Content-Disposition: form-data; name=\"" + name + "\"\r\n" +
                    "Content-Type: text/plain; charset=utf-8\r\n" +
                    "\r\n" +
                    formFields.get(name) + "\r\n";
            encodedForms.add(formEntry.getBytes("UTF-8"));
        }
        // The closing delimiter adds "--" after the boundary and comes last, which tells the
        // receiver that no parts follow.
        String endBoundary = "--" + token + "--\r\n";
        encodedForms.add(endBoundary.getBytes());

        // merge
        int totalLength = 0;
        // Sums the part lengths first so the body is allocated once, then copies each part in
        // order at a running offset.
        for (byte[] form : encodedForms) {
            totalLength += form.length;
        }
        byte[] requestBody = new byte[totalLength];
        int offset = 0;
        for (byte[] form : encodedForms) {
            System.arraycopy(form, 0, requestBody, offset, form.length);
            offset += form.length;
        }
        return requestBody;
    }

    /**
     * Uses a callback that logs the error body together with the URL.
     */
    public static void checkConnError(final HttpURLConnection connection) throws IOException {
        checkConnError(connection, new BiFunction<String, HttpURLConnection, Void>() {
            @Override
            public Void apply(String s, HttpURLConnection c) {
                Log.error("NetworkError " + s + " in downloading URL: " + c.getURL());
                return null;
            }
        });
    }

    public static void checkConnError(HttpURLConnection connection, BiFunction<String, HttpURLConnection, Void> callback) throws IOException {
        // getResponseCode sends the request if it has not been sent yet, so any POST body must
        // already be written; only codes of 400 and above count as errors, and 3xx responses pass.
        if (connection.getResponseCode() >= 400) {
            try (InputStream errIn = connection.getErrorStream()) {
                // The callback is skipped when there is no error stream; the whole body is read.
                if (errIn == null) return;
                byte[] data = readBinaryFromStream(errIn);
                // Decoded with the platform default charset.
                String errStr = new String(data);
                callback.apply(errStr, connection);
            }
        }
    }

    /**
     * Get GET string from a parameter map
     *
     * @param params     Map of parameters to be constructed to GET params, nullable
     * @return String constructed of params, e.g., a=6&b=5, or null if params is null
     */
    public static String getGetParams(Map<String, String> params) throws UnsupportedEncodingException {
        // A null map gives null, which combineUrl treats as no query string; an empty map gives
        // "".
        if (params == null) return null;
        List<String> lists = new ArrayList<>();
        for (String s : params.keySet()) {
            // URLEncoder applies form encoding, so a space becomes "+" and "&" becomes "%26".
            String key = URLEncoder.encode(s, "UTF-8");
            // A null value makes URLEncoder.encode throw NullPointerException.
            String value = URLEncoder.encode(params.get(s), "UTF-8");
            String c = key + "=" + value;
            lists.add(c);
        }
        String str = "";
        List<String> safeList = H.safe(lists);
        for (int i = 0; i < safeList.size(); i++) {
            str += safeList.get(i);
            if (i != safeList.size() - 1) {
                // Not last
                str += "&";
            }
        }
        return str;
    }

}

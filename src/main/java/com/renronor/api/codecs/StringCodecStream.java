package com.renronor.api.codecs;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.util.ByteStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Since("1.4.10")
/**
 * Wraps a set of string and byte[] codecs into a stream.
 *
 * Data is converted between String and byte[] only when the next codec needs the other type: via
 * UTF-8, except that bytes a byte codec hands to a string codec on encode (and back on decode)
 * are carried byte for byte (ISO-8859-1), so binary bytes such as gzip survive.
 * Decoding applies the codecs in order, encoding in reverse order.
 */
public class StringCodecStream extends DefaultStringCodec {
    /**
     * Order matters: decode runs the codecs front to back and encode runs them back to front. Any
     * entry that is not a StringCodec is treated as a byte[] codec.
     */
    protected List<Codec<?, ?>> codecs = new ArrayList<>();

    /**
     * Uses UTF-8 only where the stream switches between string and byte codecs, and once at the
     * end.
     */
    protected StringByteCodec converter = new StringByteCodec();

    public StringCodecStream() {
    }

    public StringCodecStream(StringCodec codec) {
        append(codec);
    }

    public StringCodecStream(Codec<byte[], byte[]> codec) {
        append(codec);
    }

    /**
     * Varargs constructors take one kind only. To mix string and byte codecs, chain append calls,
     * which return this.
     */
    public StringCodecStream(StringCodec... codecs) {
        append(codecs);
    }

    @SafeVarargs
    public StringCodecStream(Codec<byte[], byte[]>... codecs) {
        append(codecs);
    }

    public final StringCodecStream append(StringCodec stringCodec) {
        this.codecs.add(stringCodec);
        return this;
    }

    public final StringCodecStream append(StringCodec... stringCodecs) {
        Collections.addAll(codecs, stringCodecs);
        return this;
    }

    public final StringCodecStream append(Codec<byte[], byte[]> byteCodec) {
        this.codecs.add(byteCodec);
        return this;
    }

    @SafeVarargs
    public final StringCodecStream append(Codec<byte[], byte[]>... byteCodecs) {
        Collections.addAll(codecs, byteCodecs);
        return this;
    }

    /**
     * Matches subclasses and implementers of clz, not just the exact type.
     */
    public boolean containsType(Class<? extends Codec> clz) {
        for (Codec c : codecs) {
            if (clz.isInstance(c)) return true;
        }
        return false;
    }

    public int getCodecCount() {
        if (codecs != null) return codecs.size();
        return 0;
    }

    @Override
    public String decode(String value) throws ApiException {
        String strValue = value;
        byte[] byteValue = null;
        // True once a string codec has run: its text carries bytes for the byte codec after it.
        boolean carried = false;
        for (Codec<?, ?> codec : codecs) {
            // Once a codec returns null, decode returns null without calling the later codecs.
            if (strValue == null && byteValue == null) return null;
            if (codec instanceof StringCodec) {
                // Converts only when the previous step left bytes, so consecutive string codecs
                // pass the String straight through.
                if (strValue == null && byteValue != null) strValue = converter.decode(byteValue);
                strValue = ((StringCodec) codec).decode(strValue);
                // After each step, at most one of strValue and byteValue is set, and that one
                // marks the current representation.
                byteValue = null;
                carried = true;
            } else {
                try {
                    Codec<byte[], byte[]> byteCodec = (Codec<byte[], byte[]>) codec;
                    if (strValue != null && byteValue == null) byteValue = carried ? ByteStyle.RAW_BYTES.getBytes(strValue) : converter.encode(strValue);
                    byteValue = byteCodec.decode(byteValue);
                    strValue = null;
                } catch (Exception e) {
                    throw e instanceof ApiException ? (ApiException) e : new CodecFailedException(e);
                }
            }
        }
        // Example with [S, B]: S decodes the String, the result becomes ISO-8859-1 bytes for B,
        // and B's output is turned back into a UTF-8 String here.
        if (strValue != null) return strValue;
        if (byteValue != null) return converter.decode(byteValue);
        return null;
    }

    @Override
    public String encode(String value) throws ApiException {
        String strValue = value;
        byte[] byteValue = null;
        // Walks backwards so that for [S, B], encode runs B then S, undoing decode's S then B.
        for (int i = codecs.size() - 1; i >= 0; i--) {
            Codec<?, ?> codec = codecs.get(i);
            if (strValue == null && byteValue == null) return null;
            if (codec instanceof StringCodec) {
                if (strValue == null && byteValue != null) strValue = ByteStyle.RAW_BYTES.getString(byteValue);
                strValue = ((StringCodec) codec).encode(strValue);
                byteValue = null;
            } else {
                try {
                    Codec<byte[], byte[]> byteCodec = (Codec<byte[], byte[]>) codec;
                    if (strValue != null && byteValue == null) byteValue = converter.encode(strValue);
                    byteValue = byteCodec.encode(byteValue);
                    strValue = null;
                } catch (Exception e) {
                    throw e instanceof ApiException ? (ApiException) e : new CodecFailedException(e);
                }
            }
        }

        if (strValue != null) return strValue;
        if (byteValue != null) return converter.decode(byteValue);
        return null;
    }
}

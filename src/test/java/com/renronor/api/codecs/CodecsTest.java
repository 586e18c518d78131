/*
 * Checks the codec classes by round trips: each one encodes a fixed text or its UTF-8 bytes and
 * must decode back to the same thing, and a few exact encoded forms are pinned. Other tests feed
 * non-encoded input to decoders and expect the matching failure exceptions. The last test checks
 * that each ResponseType value maps back to its own constant and that two appends of a MsgPack
 * codec grow the MsgPack stream by only one.
 */
package com.renronor.api.codecs;

import com.renronor.api.codecs.basic.GsonCodec;
import com.renronor.api.codecs.basic.KryoBasicCodec;
import com.renronor.api.codecs.basic.KryoFullCodec;
import com.renronor.api.codecs.basic.MsgPackByteCodec;
import com.renronor.api.codecs.basic.MsgPackCodec;
import com.renronor.api.codecs.basic.NoopByteCodec;
import com.renronor.api.codecs.basic.NoopStringCodec;
import com.renronor.api.codecs.basic.URLStringCodec;
import com.renronor.api.codecs.bytes.Base64Codec;
import com.renronor.api.codecs.bytes.EncryptCodec;
import com.renronor.api.codecs.bytes.URLBytesCodec;
import com.renronor.api.codecs.bytes.ZipCodec;
import com.renronor.api.codecs.cross.Base64DataURLCodec;
import com.renronor.api.codecs.cross.Base64URLCodec;
import com.renronor.api.codecs.cross.PayloadDataURLCodec;
import com.renronor.api.codecs.cross.PayloadURLCodec;
import com.renronor.api.codecs.response.ByteArraySerializationCodec;
import com.renronor.api.codecs.response.ResponseCodecStream;
import com.renronor.api.codecs.response.StringSerializationCodec;
import com.renronor.api.codecs.string.Base64StringCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.Base64FailedException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.api.types.ResponseType;
import com.renronor.api.utils.GsonHelper;
import com.renronor.util.Ambiguous;
import com.renronor.util.ByteStyle;
import com.renronor.util.GsonImpl;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class CodecsTest {

    /** Text with spaces, the URL-special characters and Chinese; its Base64 holds '+' and '/'. */
    static final String TEXT = "a b+c/d=e?f&g 中文>>>???";
    /**
     * UTF-8 makes each Chinese character a multi-byte sequence, which the URL test below shows
     * percent-encoded byte by byte.
     */
    static final byte[] BYTES = TEXT.getBytes(StandardCharsets.UTF_8);

    static <T, K> void roundTrip(Codec<T, K> codec, T value) throws ApiException {
        K encoded = codec.encode(value);
        // Requires the encoded form to differ from the input, so a codec that just returns its
        // input fails here; that is why NoopStringCodec is checked separately below.
        assertNotEquals(codec.getClass().getName(), String.valueOf(value), String.valueOf(encoded));
        // Compares through String.valueOf, so for Pet this relies on its name/age toString rather
        // than on object equality.
        assertEquals(codec.getClass().getName(), String.valueOf(value), String.valueOf(codec.decode(encoded)));
    }

    static void roundTripBytes(Codec<byte[], byte[]> codec) throws ApiException {
        // Encodes a clone, so a codec that changes its input array in place cannot alter BYTES,
        // the array the decoded result is compared against.
        assertArrayEquals(codec.getClass().getName(), BYTES, codec.decode(codec.encode(BYTES.clone())));
    }

    @Test
    public void byteCodecsRoundTrip() throws Exception {
        roundTripBytes(new Base64Codec());
        roundTripBytes(new URLBytesCodec());
        roundTripBytes(new ZipCodec());
        roundTripBytes(new EncryptCodec());
        roundTripBytes(new Chain2Codec<>(new ZipCodec(), new Base64Codec()));
        roundTripBytes(new Chain3Codec<>(new ZipCodec(), new EncryptCodec(), new Base64Codec()));
        // Pins the exact form: a space becomes '+', and reserved characters and each non-ASCII
        // UTF-8 byte become upper-case %XX.
        assertEquals("a+b%2Bc%2Fd%3De%3Ff%26g+%E4%B8%AD%E6%96%87%3E%3E%3E%3F%3F%3F",
                new String(new URLBytesCodec().encode(BYTES), StandardCharsets.US_ASCII));
        // The decoding chain is a fresh instance built the same way, so the round trip cannot
        // depend on state kept by the encoding instance.
        Ambiguous chained = new ChainedCodec(new ZipCodec(), new EncryptCodec(), new Base64Codec())
                .decode(new ChainedCodec(new ZipCodec(), new EncryptCodec(), new Base64Codec()).encode(new Ambiguous(BYTES)));
        assertArrayEquals(BYTES, chained.getBytes());
        NoopByteCodec noopBytes = new NoopByteCodec();
        assertArrayEquals(BYTES, noopBytes.decode(noopBytes.encode(BYTES)));
    }

    @Test
    public void stringCodecsRoundTrip() throws Exception {
        roundTrip(new Base64StringCodec(), TEXT);
        roundTrip(new URLStringCodec(), TEXT);
        // The string codec gives the same form as the byte codec: a space becomes '+' and '+'
        // becomes %2B.
        assertEquals("a+b%2Bc", new URLStringCodec().encode("a b+c"));
        roundTrip(new StringCodecStream(new Base64Codec(), new EncryptCodec(), new ZipCodec()), TEXT);
        roundTrip(new StringCodecStream(new Base64StringCodec()).append(new ZipCodec()), TEXT);
        roundTrip(new Chain2Codec<>(new StringByteCodec(), new ZipCodec()), TEXT);
        roundTrip(new PayloadURLCodec(new NoopStringCodec()), TEXT);
        roundTrip(new PayloadURLCodec(new Base64StringCodec()), TEXT);
        roundTrip(new Base64URLCodec(), TEXT);
        assertEquals(TEXT, new NoopStringCodec().decode(new NoopStringCodec().encode(TEXT)));
        // Each decode starts from a new Ambiguous built from the encoded string, as if the text
        // had arrived from outside.
        for (AmbiguousCodec codec : new AmbiguousCodec[]{new Base64DataURLCodec(),
                new PayloadDataURLCodec(new AmbiguousCodec())}) {
            Ambiguous encoded = codec.encode(new Ambiguous(TEXT, ByteStyle.UTF_8));
            assertEquals(TEXT, codec.decode(new Ambiguous(encoded.getString(), ByteStyle.UTF_8)).getString());
        }
    }

    /**
     * msgpack's templates need this annotation and a public no-arg constructor to read the class.
     */
    @org.msgpack.annotation.Message
    public static class Pet {
        public String name;
        public int age;

        public Pet() {
        }

        public Pet(String name, int age) {
            this.name = name;
            this.age = age;
        }

        @Override
        public String toString() {
            // The round trips compare this string, so both fields must survive every serializer.
            return name + "/" + age;
        }
    }

    @Test
    public void serializersRoundTrip() throws Exception {
        // Sets the shared GsonHelper before the serializer round trips run.
        GsonHelper.setHelper(new GsonImpl());
        Pet pet = new Pet(TEXT, 3);
        roundTrip(new GsonCodec<Pet>(Pet.class), pet);
        // An anonymous subclass records Pet as the type argument of its generic superclass,
        // whereas the other codecs here take Pet.class.
        roundTrip(new StringSerializationCodec<Pet>() {}, pet);
        roundTrip(new ByteArraySerializationCodec<Pet>(Pet.class), pet);
        roundTrip(new KryoBasicCodec<Pet>(), pet);
        roundTrip(new KryoFullCodec<Pet>(Pet.class), pet);
        roundTrip(new MsgPackCodec<Pet>(Pet.class), pet);
        assertArrayEquals(BYTES, new MsgPackByteCodec().decode(new MsgPackByteCodec().encode(BYTES)));
    }

    @Test
    public void badInputGivesCodecFailedException() throws Exception {
        byte[] garbage = "not a coded value".getBytes(StandardCharsets.UTF_8);
        // Each decoder must reject the same non-encoded bytes with CodecFailedException; any other
        // exception type escapes the catch and fails the test.
        Codec<?, byte[]>[] codecs = new Codec[]{new ZipCodec(), new EncryptCodec(), new MsgPackByteCodec(),
                new MsgPackCodec<Pet>(Pet.class), new KryoBasicCodec<Pet>(), new KryoFullCodec<Pet>(Pet.class)};
        for (Codec<?, byte[]> codec : codecs) {
            try {
                codec.decode(garbage);
                fail(codec.getClass().getName());
            } catch (CodecFailedException expected) {
            }
        }
        // "A" is a single character, too short for a Base64 group, and "5L=t" has padding in front
        // of a data character.
        for (String notBase64 : new String[]{"A", "5L=t"}) {
            try {
                new Base64Codec().decode(notBase64.getBytes(StandardCharsets.UTF_8));
                fail(notBase64);
            } catch (Base64FailedException expected) {
            }
        }
        // a stream stops at a failing byte codec instead of passing the text on undecoded
        try {
            new StringCodecStream(new ZipCodec()).decode("not a coded value");
            fail("StringCodecStream");
        } catch (CodecFailedException expected) {
        }
        try {
            new ResponseCodecStream(new ZipCodec()).decode("not a coded value", null);
            fail("ResponseCodecStream");
        } catch (CodecFailedException expected) {
        }
    }

    @Test
    public void responseTypesByValueAndTheMsgPackAppend() throws Exception {
        for (ResponseType type : ResponseType.values()) {
            // Each constant's value must map back to that same constant, so no two ResponseType
            // constants may share a value.
            assertSame(type, ResponseType.get(type.getValue()));
        }
        StringCodecStream pack = (StringCodecStream) ResponseType.MsgPackZipEncB64.getCodec();
        // The count is read from the stream the constant itself holds, so the appends below show
        // up through it.
        int count = pack.getCodecCount();
        ResponseType.appendMsgPackCodec(new NoopByteCodec());
        ResponseType.appendMsgPackCodec(new NoopByteCodec());
        // Two appends grow the stream by only one codec, so a repeated append must leave it
        // unchanged.
        assertEquals(count + 1, pack.getCodecCount());
    }
}

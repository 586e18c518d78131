/*
 * Round-trips API calls between the HTTP client and a Rapidoid server in one JVM. serve() runs
 * once first. Each test then wires its nested API classes on a new RapidoidServer and calls them
 * through call(), which runs ApiDescriptor.execute with a handler that drops the result or the
 * ApiException into a one-slot array. Every API class extends Api and returns either TEXT or a
 * string built from it, so each test knows the exact string to expect. The response-type test
 * finds its classes by reflection, from the shape of their names, rather than from a list.
 */
package com.renronor.api.codecs;

import com.renronor.TestServer;
import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.AcceptNonVersioned;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.api.ResponseEncoding;
import com.renronor.api.annotations.project.InjectServerConfig;
import com.renronor.api.annotations.param.PayloadDataEncoding;
import com.renronor.api.annotations.param.PayloadEncoding;
import com.renronor.api.annotations.param.PayloadSerializer;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.annotations.param.Posted;
import com.renronor.api.codecs.basic.GsonCodec;
import com.renronor.api.codecs.CodecsTest.Pet;
import com.renronor.api.codecs.cross.Base64DataURLCodec;
import com.renronor.api.codecs.cross.Base64URLCodec;
import com.renronor.api.codecs.response.ByteArraySerializationCodec;
import com.renronor.api.codecs.string.Base64StringCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.ServerInstantiable;
import com.renronor.api.models.ClientEnvironment;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;
import com.renronor.api.types.ResponseType;
import com.renronor.client.HttpImpl;
import com.renronor.server.rapidoid.RapidoidServer;
import com.renronor.util.GsonImpl;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renronor.api.codecs.CodecsTest.TEXT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Results and parameters between HttpImpl and RapidoidServer: every ResponseType carries the result,
 * and encoded parameters reach the server as they were.
 */
public class OverHttpTest {

    /**
     * Base for every API here. The /i5 namespace is what the raw POST in the bytes test relies on
     * when it names /i5/bytes, since Bytes itself only declares /bytes.
     */
    @ApiAnnotated
    @NameSpace("/i5")
    @AcceptNonVersioned(true)
    @InjectServerConfig(TestServer.Local.class)
    public abstract static class Api<T> extends ApiDescriptor<T> {
    }

    /**
     * String result shared by the S classes and by Params, Bytes and DataResult. Params and Bytes
     * override process, while DataResult keeps TEXT.
     */
    public abstract static class Text extends Api<String> implements ServerInstantiable<String> {
        public String process() {
            return TEXT;
        }
    }

    /**
     * Its name, O followed by a lowercase b, does not match the [SO][A-Z] pattern, so the
     * reflective test skips this abstract class and picks up only its concrete subclasses.
     */
    public abstract static class Obj extends Api<Pet> implements ServerInstantiable<Pet> {
        public Pet process() {
            // The 7 is why the object cases expect TEXT + "/7": as the expectations show, a Pet
            // prints as name, slash, number.
            return new Pet(TEXT, 7);
        }
    }

    // One API class per ResponseType, S for a String result and O for an object.
    @Path("/splain") @ResponseEncoding(ResponseType.Plain) public static class SPlain extends Text {}
    @Path("/szip") @ResponseEncoding(ResponseType.Zip) public static class SZip extends Text {}
    @Path("/sbase64") @ResponseEncoding(ResponseType.Base64) public static class SBase64 extends Text {}
    @Path("/szipb64") @ResponseEncoding(ResponseType.ZipB64) public static class SZipB64 extends Text {}
    @Path("/sb64zip") @ResponseEncoding(ResponseType.B64Zip) public static class SB64Zip extends Text {}
    @Path("/szipencb64") @ResponseEncoding(ResponseType.ZipEncB64) public static class SZipEncB64 extends Text {}
    @Path("/sencb64") @ResponseEncoding(ResponseType.EncB64) public static class SEncB64 extends Text {}
    @Path("/smsgpackzipencb64") @ResponseEncoding(ResponseType.MsgPackZipEncB64) public static class SMsgPackZipEncB64 extends Text {}
    @Path("/sraw") @ResponseEncoding(ResponseType.Raw) public static class SRaw extends Text {}
    @Path("/srawb64") @ResponseEncoding(ResponseType.RawB64) public static class SRawB64 extends Text {}
    @Path("/srawzipb64") @ResponseEncoding(ResponseType.RawZipB64) public static class SRawZipB64 extends Text {}
    @Path("/srawzipencb64") @ResponseEncoding(ResponseType.RawZipEncB64) public static class SRawZipEncB64 extends Text {}
    @Path("/srawb64zip") @ResponseEncoding(ResponseType.RawB64Zip) public static class SRawB64Zip extends Text {}
    @Path("/srespzipencb64") @ResponseEncoding(ResponseType.RespZipEncB64) public static class SRespZipEncB64 extends Text {}
    @Path("/scustom") @ResponseEncoding(ResponseType.Custom) public static class SCustom extends Text {}
    @Path("/skryob64") @ResponseEncoding(ResponseType.KryoB64) public static class SKryoB64 extends Text {}
    @Path("/skryorawb64") @ResponseEncoding(ResponseType.KryoRawB64) public static class SKryoRawB64 extends Text {}
    @Path("/skryozipb64") @ResponseEncoding(ResponseType.KryoZipB64) public static class SKryoZipB64 extends Text {}
    @Path("/skryoziprawb64") @ResponseEncoding(ResponseType.KryoZipRawB64) public static class SKryoZipRawB64 extends Text {}
    @Path("/skryozipencb64") @ResponseEncoding(ResponseType.KryoZipEncB64) public static class SKryoZipEncB64 extends Text {}
    @Path("/skryozipencrawb64") @ResponseEncoding(ResponseType.KryoZipEncRawB64) public static class SKryoZipEncRawB64 extends Text {}
    @Path("/srawkryob64") @ResponseEncoding(ResponseType.RawKryoB64) public static class SRawKryoB64 extends Text {}
    @Path("/srawkryorawb64") @ResponseEncoding(ResponseType.RawKryoRawB64) public static class SRawKryoRawB64 extends Text {}
    @Path("/srawkryozipb64") @ResponseEncoding(ResponseType.RawKryoZipB64) public static class SRawKryoZipB64 extends Text {}
    @Path("/srawkryoziprawb64") @ResponseEncoding(ResponseType.RawKryoZipRawB64) public static class SRawKryoZipRawB64 extends Text {}
    @Path("/srawkryozipencb64") @ResponseEncoding(ResponseType.RawKryoZipEncB64) public static class SRawKryoZipEncB64 extends Text {}
    @Path("/srawkryozipencrawb64") @ResponseEncoding(ResponseType.RawKryoZipEncRawB64) public static class SRawKryoZipEncRawB64 extends Text {}

    /**
     * Mirrors the S list entry for entry, so each ResponseType is tried with an object as well as
     * a String. A new type needs a class in both lists, named S or O plus an uppercase letter, to
     * be picked up.
     */
    @Path("/oplain") @ResponseEncoding(ResponseType.Plain) public static class OPlain extends Obj {}
    @Path("/ozip") @ResponseEncoding(ResponseType.Zip) public static class OZip extends Obj {}
    @Path("/obase64") @ResponseEncoding(ResponseType.Base64) public static class OBase64 extends Obj {}
    @Path("/ozipb64") @ResponseEncoding(ResponseType.ZipB64) public static class OZipB64 extends Obj {}
    @Path("/ob64zip") @ResponseEncoding(ResponseType.B64Zip) public static class OB64Zip extends Obj {}
    @Path("/ozipencb64") @ResponseEncoding(ResponseType.ZipEncB64) public static class OZipEncB64 extends Obj {}
    @Path("/oencb64") @ResponseEncoding(ResponseType.EncB64) public static class OEncB64 extends Obj {}
    @Path("/omsgpackzipencb64") @ResponseEncoding(ResponseType.MsgPackZipEncB64) public static class OMsgPackZipEncB64 extends Obj {}
    @Path("/oraw") @ResponseEncoding(ResponseType.Raw) public static class ORaw extends Obj {}
    @Path("/orawb64") @ResponseEncoding(ResponseType.RawB64) public static class ORawB64 extends Obj {}
    @Path("/orawzipb64") @ResponseEncoding(ResponseType.RawZipB64) public static class ORawZipB64 extends Obj {}
    @Path("/orawzipencb64") @ResponseEncoding(ResponseType.RawZipEncB64) public static class ORawZipEncB64 extends Obj {}
    @Path("/orawb64zip") @ResponseEncoding(ResponseType.RawB64Zip) public static class ORawB64Zip extends Obj {}
    @Path("/orespzipencb64") @ResponseEncoding(ResponseType.RespZipEncB64) public static class ORespZipEncB64 extends Obj {}
    @Path("/ocustom") @ResponseEncoding(ResponseType.Custom) public static class OCustom extends Obj {}
    @Path("/okryob64") @ResponseEncoding(ResponseType.KryoB64) public static class OKryoB64 extends Obj {}
    @Path("/okryorawb64") @ResponseEncoding(ResponseType.KryoRawB64) public static class OKryoRawB64 extends Obj {}
    @Path("/okryozipb64") @ResponseEncoding(ResponseType.KryoZipB64) public static class OKryoZipB64 extends Obj {}
    @Path("/okryoziprawb64") @ResponseEncoding(ResponseType.KryoZipRawB64) public static class OKryoZipRawB64 extends Obj {}
    @Path("/okryozipencb64") @ResponseEncoding(ResponseType.KryoZipEncB64) public static class OKryoZipEncB64 extends Obj {}
    @Path("/okryozipencrawb64") @ResponseEncoding(ResponseType.KryoZipEncRawB64) public static class OKryoZipEncRawB64 extends Obj {}
    @Path("/orawkryob64") @ResponseEncoding(ResponseType.RawKryoB64) public static class ORawKryoB64 extends Obj {}
    @Path("/orawkryorawb64") @ResponseEncoding(ResponseType.RawKryoRawB64) public static class ORawKryoRawB64 extends Obj {}
    @Path("/orawkryozipb64") @ResponseEncoding(ResponseType.RawKryoZipB64) public static class ORawKryoZipB64 extends Obj {}
    @Path("/orawkryoziprawb64") @ResponseEncoding(ResponseType.RawKryoZipRawB64) public static class ORawKryoZipRawB64 extends Obj {}
    @Path("/orawkryozipencb64") @ResponseEncoding(ResponseType.RawKryoZipEncB64) public static class ORawKryoZipEncB64 extends Obj {}
    @Path("/orawkryozipencrawb64") @ResponseEncoding(ResponseType.RawKryoZipEncRawB64) public static class ORawKryoZipEncRawB64 extends Obj {}

    public static class PetJson extends GsonCodec<Pet> {
    }

    /**
     * Does the same for the byte-array serialization used on Params.bytes.
     */
    public static class PetBytes extends ByteArraySerializationCodec<Pet> {
    }

    /**
     * Five required parameters, each taking a different path: plain as is, b64 through
     * Base64StringCodec, data posted as a Base64 data URL, json as Gson text then Base64URL, and
     * bytes serialized then posted as a data URL. A value lost or altered on the way changes the
     * joined string the test compares.
     */
    @Path("/params")
    public static class Params extends Text {
        @Policy(ParamPolicy.REQUIRED)
        String plain;
        @PayloadEncoding(Base64StringCodec.class)
        @Policy(ParamPolicy.REQUIRED)
        String b64;
        @Posted
        @PayloadDataEncoding(Base64DataURLCodec.class)
        @Policy(ParamPolicy.REQUIRED)
        String data;
        @PayloadSerializer(PetJson.class)
        @PayloadEncoding(Base64URLCodec.class)
        @Policy(ParamPolicy.REQUIRED)
        Pet json;
        @Posted
        @PayloadSerializer(PetBytes.class)
        @PayloadDataEncoding(Base64DataURLCodec.class)
        @Policy(ParamPolicy.REQUIRED)
        Pet bytes;

        public String process() {
            // With the test's values this gives TEXT,TEXT,TEXT,TEXT/1,TEXT/2, with the two Pets
            // printing as name/number.
            return plain + "," + b64 + "," + data + "," + json + "," + bytes;
        }

        public String getPlain() { return plain; }
        public void setPlain(String v) { plain = v; }
        public String getB64() { return b64; }
        public void setB64(String v) { b64 = v; }
        public String getData() { return data; }
        public void setData(String v) { data = v; }
        public Pet getJson() { return json; }
        public void setJson(Pet v) { json = v; }
        public Pet getBytes() { return bytes; }
        public void setBytes(Pet v) { bytes = v; }
    }

    @Test
    public void encodedParametersReachTheServer() throws Exception {
        // Wires only Params, on a fresh RapidoidServer instance.
        new RapidoidServer().wire(Params.class);
        Params api = new Params();
        // The chained assignment gives the three String parameters the same TEXT. The Pets differ
        // only in number (1 and 2), so a swap between json and bytes would show in the result.
        api.plain = api.b64 = api.data = TEXT;
        api.json = new Pet(TEXT, 1);
        api.bytes = new Pet(TEXT, 2);
        // POST is needed because data and bytes are @Posted.
        assertEquals(TEXT + "," + TEXT + "," + TEXT + "," + TEXT + "/1," + TEXT + "/2", call(api, HttpMethod.POST));
    }

    @Path("/bytes")
    public static class Bytes extends Text {
        /**
         * Posted as a Base64 data URL and decoded back into the array the server sees.
         */
        @Posted
        @PayloadDataEncoding(Base64DataURLCodec.class)
        @Policy(ParamPolicy.REQUIRED)
        byte[] raw;

        public String process() {
            return Arrays.toString(raw);
        }

        public byte[] getRaw() { return raw; }
        public void setRaw(byte[] v) { raw = v; }
    }

    @Test
    public void bytesParameterArrivesWholeAndBadBase64IsRefused() throws Exception {
        new RapidoidServer().wire(Bytes.class);
        Bytes api = new Bytes();
        // Fills the array with every value from 0 to 255. The byte cast turns 128..255 into
        // -128..-1, so Arrays.toString reads [0, 1, ..., 127, -128, ..., -1], and all 256 values
        // must pass through the encoding unchanged.
        api.raw = new byte[256];
        for (int i = 0; i < 256; i++) api.raw[i] = (byte) i;
        assertEquals(Arrays.toString(api.raw), call(api, HttpMethod.POST));
        // Bypasses the client with a hand-made form body. A single Base64 character holds only six
        // bits, less than one byte, so it cannot decode, and the reply must carry s equal to -104
        // instead of a result.
        assertTrue(TestServer.call("POST", "/i5/bytes", "raw=A").contains("\"s\":-104"));
    }

    /**
     * Class-wide data encoding on an API with no parameters, so the annotation here bears on the
     * result, which the client must still hand back as plain TEXT.
     */
    @Path("/data")
    @PayloadDataEncoding(Base64DataURLCodec.class)
    public static class DataResult extends Text {
    }

    @Test
    public void classWidePayloadDataEncodingCarriesTheResult() throws Exception {
        new RapidoidServer().wire(DataResult.class);
        // No method is given, so the descriptor's own choice is used.
        assertEquals(TEXT, call(new DataResult(), null));
    }

    /**
     * Runs once before any test, because call() needs ClientEnvironment set up with HttpImpl and
     * GsonImpl. TestServer.port() is invoked before that, and its return value is not used.
     */
    @BeforeClass
    public static void serve() {
        TestServer.port();
        ClientEnvironment.init(new HttpImpl(), new GsonImpl());
    }

    @Test
    public void everyResponseTypeCarriesAStringAndAnObject() throws Exception {
        List<String> failed = new ArrayList<>();
        // getClasses lists public member classes in no fixed order. Failures are gathered rather
        // than asserted one by one, so a single run reports every broken type.
        for (Class<?> c : OverHttpTest.class.getClasses()) {
            // Only S or O followed by an uppercase letter qualifies: SPlain matches, while Obj and
            // the codec classes do not.
            if (c.getSimpleName().matches("[SO][A-Z].*")) {
                // SZip expects TEXT, and OZip expects TEXT + "/7" from Obj.process's Pet(TEXT, 7).
                String expected = c.getSimpleName().startsWith("S") ? TEXT : TEXT + "/7";
                // The raw Class cast lets the wildcard class be passed to wire. Each class is
                // wired right before its own call.
                new RapidoidServer().wire((Class) c);
                // newInstance needs the public no-arg constructor that every S and O class has
                // implicitly. got is the result's string, or the exception's string when the call
                // fails.
                String got = call((ApiDescriptor<?>) c.newInstance(), null);
                if (!expected.equals(got)) failed.add(c.getSimpleName() + ": " + got);
            }
        }
        // The message holds one "name: got" line per failure, so a passing run has an empty
        // message and a size of 0.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /** Calls the API through the client, returns the result or the exception's text. */
    static String call(ApiDescriptor<?> api, HttpMethod method) {
        // A one-slot array works as a holder the anonymous handler can write to. out[0] is read
        // right after execute returns, so this relies on the handler having run by then; a call
        // that reached neither callback returns "null".
        Object[] out = new Object[1];
        api.execute(handler(out), method);
        return String.valueOf(out[0]);
    }

    /**
     * Stores the result or the ApiException in out[0]; whichever callback runs last wins.
     */
    static ActionHandler handler(final Object[] out) {
        return new ActionHandler() {
            @Override
            public void doResult(Object result) {
                out[0] = result;
            }

            @Override
            public void doException(ApiException error) {
                out[0] = error;
            }
        };
    }
}

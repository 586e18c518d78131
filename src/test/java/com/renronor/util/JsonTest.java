/*
 * Checks the JSON helpers against one Bean. ByteDateGson writes dates as epoch millis and bytes as
 * Base64, while GsonImpl writes bytes as a number array. The parse helpers return null for, or
 * skip, malformed input, and a registered interface maps to its class. GsonHelper works only
 * through the JsonUtil installed in it.
 */
package com.renronor.util;

import com.renronor.api.exceptions.response.JsonParseFailedException;
import com.renronor.api.exceptions.runtime.JsonProviderNotFoundException;
import com.renronor.api.impl.DefaultBase64Provider;
import com.renronor.api.models.BasicClientEnv;
import com.renronor.api.utils.GsonHelper;
import com.renronor.util.interfaces.JsonUtil;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

public class JsonTest {

    /**
     * Gson cannot create an interface instance by itself, so parsing shape relies on the
     * registerSerializer mapping to Square made below.
     */
    interface Shape {
        String name();
    }

    static class Square implements Shape {
        String name = "square";
        public String name() { return name; }
    }

    /**
     * Package-private fields with no accessors; Gson reads fields directly and leaves out nulls by
     * default, so shape, unset in bean(), does not appear in the output.
     */
    static class Bean {
        String s;
        Date when;
        byte[] data;
        Shape shape;
    }

    private static Bean bean() {
        Bean b = new Bean();
        b.s = "x";
        b.when = new Date(1000);
        b.data = new byte[]{1, 2, 3};
        return b;
    }

    @Test
    public void datesAsMillisBytesAsBase64() throws Exception {
        // Date(1000) is written as the number 1000, and the three bytes become the four-character
        // Base64 text AQID.
        assertEquals("{\"s\":\"x\",\"when\":1000,\"data\":\"AQID\"}", GsonUtil.ByteDateGson().toJson(bean()));
        Bean back = GsonUtil.ByteDateGson().fromJson("{\"when\":2000,\"data\":\"AQID\"}", Bean.class);
        assertEquals(2000, back.when.getTime());
        assertArrayEquals(new byte[]{1, 2, 3}, back.data);
        // A bare byte array is written the same way, as a quoted Base64 string.
        assertEquals("\"AQID\"", GsonUtil.ByteRawGson().toJson(new byte[]{1, 2, 3}));

        GsonImpl json = new GsonImpl();
        // The same bean through GsonImpl gives data as a number array, while when still comes out
        // as millis.
        assertEquals("{\"s\":\"x\",\"when\":1000,\"data\":[1,2,3]}", json.toJson(bean()));
        assertEquals(1000, json.fromJson("{\"when\":1000}", Bean.class).when.getTime());
        // Malformed JSON gives null instead of an exception, and parseCollection drops the item
        // that fails, so 2 of the 3 strings become beans.
        assertNull(GsonUtil.parseObject("{bad", Bean.class));
        List<Bean> parsed = GsonUtil.parseCollection(Arrays.asList("{\"s\":\"a\"}", "[", "{\"s\":\"b\"}"), Bean.class);
        assertEquals(2, parsed.size());

        // Once Shape maps to Square, parsing builds a Square whose name field takes sq, and
        // writing gives back only the non-null shape.
        json.registerSerializer(Shape.class, Square.class);
        Bean withShape = json.fromJson("{\"shape\":{\"name\":\"sq\"}}", Bean.class);
        assertEquals("sq", withShape.shape.name());
        assertEquals("{\"shape\":{\"name\":\"sq\"}}", json.toJson(withShape));

        DefaultBase64Provider base64 = new DefaultBase64Provider();
        assertEquals("aGVsbG8=", base64.encodeBase64String("hello".getBytes("UTF-8")));
        // The CRLF inside the Base64 text is skipped, so a wrapped line still decodes to hello.
        assertEquals("hello", new String(base64.decodeBase64String("aGVs\r\nbG8="), "UTF-8"));
        assertEquals("hello", new String(base64.decodeBase64(base64.encodeBase64("hello".getBytes("UTF-8"))), "UTF-8"));
    }

    @Test
    public void gsonHelperHandsOnToTheJsonUtilSet() throws Exception {
        // The JSON implementation read from BasicClientEnv is saved and put back in finally, so
        // the helpers set below do not outlive this test.
        JsonUtil saved = BasicClientEnv.getJsonImpl();
        try {
            GsonHelper.setHelper(null);
            try {
                // With no helper set, any use is expected to throw JsonProviderNotFoundException;
                // reaching fail means it did not.
                GsonHelper.getInstance().toJson(1);
                fail();
            } catch (JsonProviderNotFoundException expected) {
            }
            GsonHelper.setHelper(new GsonImpl());
            GsonHelper helper = GsonHelper.getInstance();
            assertEquals("{\"s\":\"x\",\"when\":1000,\"data\":[1,2,3]}", helper.toJson(bean()));
            // A String is returned as it is rather than quoted, and fromJson to String returns the
            // text unparsed, so even the malformed {x comes back.
            assertEquals("raw", helper.toJson("raw"));
            assertEquals("{x", helper.fromJson("{x", String.class));
            // The cast to Type picks the other fromJson overload, which is expected to give the
            // same bean as the Class one.
            assertEquals(1000, helper.<Bean>fromJson("{\"when\":1000}", (java.lang.reflect.Type) Bean.class).when.getTime());
            try {
                helper.fromJson("{x", Bean.class);
                fail();
            } catch (JsonParseFailedException expected) {
                // Parsing bad text into a bean raises JsonParseFailedException, and its response
                // carries status -54.
                assertEquals(-54, expected.getResponse().getS());
            }
        } finally {
            BasicClientEnv.setJsonImpl(saved);
        }
    }
}

/*
 * Reads one sample text through four sources, a string, a file path, a classpath resource and
 * Properties. It checks trimmed keys, numbers out of int range, repeated keys, blank values and
 * comment lines. A name that is not found gives an empty map rather than an error.
 */
package com.renronor.util;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import static org.junit.Assert.*;

public class ConfigurationFileTest {

    /**
     * TEXT mixes CRLF and LF line ends and holds two comment styles, a value containing =, a key
     * repeated three times, an empty value, an empty key and a line without =. check expects only
     * port, big, url and list to survive as entries.
     */
    private static final String TEXT = "# comment = no\r\n// also = no\r\nport = 8080\nbig=9000000000\n"
            + "url=http://h/?a=b\nlist=1\nlist=2\nlist=3\nblank=\n=nokey\nnoequals\n";

    private static void check(ConfigurationFile c) {
        // The key is given with spaces around it and still finds port, so lookups are expected to
        // trim keys.
        assertEquals(Integer.valueOf(8080), c.getInteger(" port "));
        assertEquals(Long.valueOf(9000000000L), c.getLong("big"));
        // 9000000000 exceeds Integer.MAX_VALUE, 2147483647, so getInteger gives null rather than a
        // wrapped value, while getLong reads it.
        assertNull(c.getInteger("big"));
        assertNull(c.getInteger("missing"));
        assertEquals("http://h/?a=b", c.getString("url"));
        // For a repeated key the last value wins in getString, while getArray and getDuplicated
        // return all three in file order. getDuplicated gives null for a key seen once, yet
        // contentMapAdvanced wraps even a single value in a list.
        assertEquals("3", c.getString("list"));
        assertEquals(Arrays.asList("1", "2", "3"), c.getArray("list"));
        assertEquals(Arrays.asList("1", "2", "3"), c.getDuplicated("list"));
        assertNull(c.getDuplicated("port"));
        assertEquals(Collections.singletonList("8080"), c.contentMapAdvanced().get("port"));
        assertEquals(4, c.contentMap().size());
        assertNull(c.getString("blank"));
        assertNull(c.getString("# comment"));
        assertNull(c.getString("// also"));
    }

    @Test
    public void readsTextFilesResourcesAndProperties() throws Exception {
        check(ConfigurationFile.fromFileContent(TEXT));
        assertNull(ConfigurationFile.fromFileContent(null));

        File file = new File("target/i7-config-test.conf");
        Files.write(file.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
        try {
            check(new ConfigurationFile("target/i7-config-test.conf"));
        } finally {
            file.delete();
        }
        assertEquals("from resource", new ConfigurationFile("i7-config.conf").getString("name"));
        assertTrue(new ConfigurationFile("no-such-i7.conf").contentMap().isEmpty());

        Properties props = ConfigurationFile.fromFileContent(TEXT).getProperties();
        assertEquals("3", props.getProperty("list"));
        // Properties holds one value per key, so only the last list value, 3, survives. After the
        // round trip getInteger still reads port, but getArray gives null for it.
        ConfigurationFile fromProps = ConfigurationFile.fromProperties(props);
        assertEquals(Integer.valueOf(8080), fromProps.getInteger("port"));
        assertNull(fromProps.getArray("port"));
    }
}

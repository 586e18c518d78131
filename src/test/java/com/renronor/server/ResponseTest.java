/*
 * Checks how /i3 endpoint results become HTTP responses: the JSON envelope, raw bodies, extra
 * headers, hooks, file serving and an asynchronous reply.
 */
package com.renronor.server;

import com.renronor.server.api.I3Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static com.renronor.server.I3.get;
import static com.renronor.server.WiringTest.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResponseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void resultsAreShapedIntoTheEnvelope() throws Exception {
        assertHas(get("/i3/shape?mode=obj"), "application/json", "\"d\":\"{\\\"a\\\":1}\",", "\"s\":0,");
        assertHas(get("/i3/shape?mode=none"), "{\"d\":\"null\",\"m\":\"获取成功\",\"s\":0,");
        assertHas(get("/i3/raw?empty=1"), "\"s\":-1,");
        // The raw endpoint writes its body directly after the headers, with no envelope.
        assertTrue(get("/i3/raw").endsWith("\r\n\r\nraw!"));
        assertHas(get("/i3/shape?mode=pp"), "X-Post: p\r\n", "\"d\":\"post\",");
        assertHas(get("/i3/shape?mode=early"), "\"d\":\"early\",", "\"s\":0,");
        // In this mode the envelope's "t" field is expected to be exactly "1500".
        assertHas(get("/i3/shape?mode=stamp"), "{\"d\":\"x\",\"m\":\"获取成功\",\"s\":0,\"t\":\"1500\"}");
    }

    @Test
    public void hooksRunInTheirOrder() throws Exception {
        // HOOKS is a shared static list, so it is cleared before each request that the test
        // inspects.
        I3Server.HOOKS.clear();
        get("/i3/hand");
        assertEquals(Arrays.asList("willAssembleApi", "willHandleApi", "didAssembleResponseObject", "didHandleApi", "willWriteResponse"), I3Server.HOOKS);
        I3Server.HOOKS.clear();
        get("/i3/params");
        // /i3/params without its required fields fails, so the hook sequence stops at the
        // exception hook.
        assertEquals(Arrays.asList("willAssembleApi", "willHandleApiException"), I3Server.HOOKS);
    }

    @Test
    public void serveFileSendsTheFileOr404() throws Exception {
        File file = folder.newFile("a.txt");
        // Files.write adds a line separator after "file body", and the check only needs the body
        // to begin with that text.
        Files.write(file.toPath(), Collections.singletonList("file body"));
        assertHas(get("/i3/shape?mode=file&file=" + file.getPath()), "200 OK", "Content-Type: text/plain", "\r\n\r\nfile body");
        // Appending "x" names a file that does not exist, which must give a 404 response.
        assertHas(get("/i3/shape?mode=file&file=" + file.getPath() + "x"), "HTTP/1.1 404 ");
    }

    @Test
    public void asyncApiReplies() throws Exception {
        assertHas(get("/i3/later"), "200 OK", "\"d\":\"later\",");
    }
}

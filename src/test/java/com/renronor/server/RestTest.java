/*
 * Covers REST-style use of /i3/model and HEAD requests. The model test depends on call order,
 * because record r1 is kept between requests. It is created, read, changed by PUT, by a POST with
 * an override header and by PATCH, deleted, and finally not found. The HEAD test adds a global
 * header and removes it in finally.
 */
package com.renronor.server;

import com.renronor.api.models.ServerContext;
import org.junit.Test;

import static com.renronor.server.I3.FORM;
import static com.renronor.server.I3.get;
import static com.renronor.server.I3.http;
import static com.renronor.server.I3.post;
import static com.renronor.server.WiringTest.assertHas;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RestTest {

    @Test
    public void modelApiServesEachVerb() throws Exception {
        assertHas(post("/i3/model", "id=r1&v=a"), "\"d\":\"a\",", "\"s\":0,");
        assertHas(get("/i3/model?id=r1"), "\"d\":\"a\",");
        assertHas(http("PUT", "/i3/model", FORM, "id=r1&v=b"), "\"d\":\"b\",");
        // A POST carrying X-HTTP-Method-Override: PATCH is expected to update the record to "c"
        // just as the real PATCH below does.
        assertHas(http("POST", "/i3/model", FORM + "X-HTTP-Method-Override: PATCH\r\n", "id=r1&v=c"), "\"d\":\"c\",");
        assertHas(http("PATCH", "/i3/model", FORM, "id=r1&v=d"), "\"d\":\"d\",");
        // DELETE replies with the last stored value, "d"; the GET after it expects the not-found
        // message.
        assertHas(http("DELETE", "/i3/model?id=r1", "", null), "\"d\":\"d\",");
        assertHas(get("/i3/model?id=r1"), "\"m\":\"请求的资源未找到\"");
    }

    @Test
    public void headAnswersWithHeadersOnly() throws Exception {
        ServerContext.globalHeader("X-Global", "g");
        try {
            String head = http("HEAD", "/i3/head", "", null);
            assertTrue(head, head.startsWith("HTTP/1.1 200 OK\r\n"));
            assertHas(head, "X-Custom: c\r\n", "X-Head: h\r\n", "X-Global: g\r\n");
            // A HEAD response ends at the blank line, with no body.
            assertTrue(head, head.endsWith("\r\n\r\n"));
            String rewritten = http("HEAD", "/i3/head?all=1", "", null);
            // With all=1 the handler replaces the whole header set, so neither the custom, head
            // nor global headers appear.
            assertHas(rewritten, "200 OK", "X-Only: 1\r\n");
            assertFalse(rewritten, rewritten.contains("X-Custom") || rewritten.contains("X-Global") || rewritten.contains("X-Head"));
            assertHas(get("/i3/head"), "X-Custom: c\r\n", "\"d\":\"body\"");
        } finally {
            ServerContext.getGlobalHeaders().remove("X-Global");
        }
    }
}

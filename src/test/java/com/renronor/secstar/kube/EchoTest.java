/*
 * Calls the Echo API through TestServer.call and checks the reply: the status, then the start of
 * the JSON envelope.
 */
package com.renronor.secstar.kube;

import org.junit.Test;

import static com.renronor.TestServer.call;
import static org.junit.Assert.assertTrue;

public class EchoTest {

    /**
     * Only the prefix up to "t" is checked, because the value that follows it is not fixed.
     */
    private static void assertReply(String reply, String d) {
        assertTrue(reply, reply.startsWith("200 {\"d\":\"" + d + "\",\"m\":\"获取成功\",\"s\":0,\"t\":\""));
    }

    @Test
    public void echoServesGetAndPostFoundByTheScan() throws Exception {
        assertReply(call("GET", "/echo?msg=hi", null), "hi");
        assertReply(call("POST", "/echo", "msg=hello"), "hello");
        assertReply(call("GET", "/echo", null), "hit! version 1.1");
        // While DEFAULT_RESP is set it replaces the echoed message. It is removed in finally so
        // other tests still see the plain echo.
        Echo.argMap.put("DEFAULT_RESP", "fixed");
        try {
            assertReply(call("GET", "/echo?msg=hi", null), "fixed");
        } finally {
            Echo.argMap.remove("DEFAULT_RESP");
        }
        String notFound = call("GET", "/nothing", null);
        assertTrue(notFound, notFound.contains("\"s\":-55"));
    }
}

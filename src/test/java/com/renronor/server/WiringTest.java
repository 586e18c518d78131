/*
 * Checks how API classes get their routes: Path, AliasPath, AliasPaths and customizePath each
 * answer, and only allowed HTTP methods are bound. customizeRequestPath changes the request path
 * but not the collected route paths. Class-file scanning is run on a class that carries nest
 * attributes. assertHas is also imported by the other server tests.
 */
package com.renronor.server;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.utils.ReflectionHelper;
import com.renronor.api.utils.ScanUtils;
import com.renronor.util.net.DownloadsTest;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.renronor.server.I3.get;
import static com.renronor.server.I3.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WiringTest {

    /**
     * Each expected part must occur somewhere in the raw reply, in any order; the whole reply is
     * the failure message, so a failing check shows what came back.
     */
    static void assertHas(String reply, String... parts) {
        for (String part : parts) assertTrue(reply, reply.contains(part));
    }

    @Test
    public void scanAndWireBindPathsAndAllowedMethods() throws Exception {
        // All four paths map to the one Wired class, so each must return the same success body
        // with status 0.
        for (String path : new String[]{"/i3/wired", "/i3/alias", "/i3/a1", "/i3/a2"})
            assertHas(get(path), "200 OK", "{\"d\":\"wired\",\"m\":\"获取成功\",\"s\":0,");
        assertHas(get("/i3/hand"), "\"d\":\"hand\"");
        // PUT is in @Method but not allowed for ServerInstantiable: not bound
        assertHas(http("PUT", "/i3/wired", "", null), "\"s\":-55");
        // bound GET route, overridden to PUT: refused
        assertHas(http("GET", "/i3/wired", "X-HTTP-Method-Override: PUT\r\n", null), "\"s\":-13");
    }

    @Test
    public void customizePathAloneGivesARoute() throws Exception {
        // Custom declares Path /cpath and also overrides customizePath to /custom, and both paths
        // answer with its text.
        assertHas(get("/i3/custom"), "\"d\":\"custom\"");
        assertHas(get("/i3/cpath"), "\"d\":\"custom\"");
    }

    @NameSpace("/i3")
    public static class ReqOnly extends ApiDescriptor<String> {
        @Override
        public String customizeRequestPath() { return "/req"; }
    }

    @Test
    public void customizeRequestPathIsForRequestsOnly() {
        // The collected paths come from the class name with its first letter lowered, joined to
        // /i3 once without and once with a slash, and ignore the /req override; only
        // getApiSignificantUrlPath uses it.
        assertEquals(Arrays.asList("/i3reqOnly", "/i3/reqOnly"), ReflectionHelper.collectApiUrlPath(ReqOnly.class));
        assertEquals("/i3/req", ReflectionHelper.getApiSignificantUrlPath(null, ReqOnly.class));
    }

    @Test
    public void scanReadsClassFilesWithNestAttributes() throws Exception {
        // compiled by the running JDK: NestHost java/lang/Thread, @FunctionalInterface
        File root = Files.createTempDirectory("scan").toFile();
        File file = new File(root, "java/lang/Thread$UncaughtExceptionHandler.class");
        file.getParentFile().mkdirs();
        try (InputStream in = Thread.class.getResourceAsStream("Thread$UncaughtExceptionHandler.class")) {
            Files.copy(in, file.toPath());
        }
        List<String> found = new ArrayList<>();
        // The copied class file lies under root in its package folders, and the scan is expected
        // to report exactly that class by binary name, matched on FunctionalInterface.
        ScanUtils.scanClassesFromDir(found, root, root, "java.lang", new Class[]{FunctionalInterface.class});
        assertEquals(Collections.singletonList("java.lang.Thread$UncaughtExceptionHandler"), found);
        DownloadsTest.assertClosed(file);
        // Deletion goes innermost first because File.delete removes a folder only when it is
        // empty.
        file.delete();
        file.getParentFile().delete();
        file.getParentFile().getParentFile().delete();
        root.delete();
    }
}

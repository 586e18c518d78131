/*
 * Tests Log's console output and its Android bridge. The first test sends stdout and stderr to
 * in-memory streams, switches the log level between WARN and DEBUG, and restores the level and
 * both streams in finally before it checks the captured text. The second test builds an isolated
 * class loader from AndroidLogProxy's own classes plus the android jar. In that loader the proxy
 * finds android.util.Log and reports itself available. Each LogLevel is then passed through log(),
 * and the stub frame each call throws from is recorded.
 */
package com.renronor.log;

import com.google.gson.Gson;
import com.renronor.util.Modules;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class LogTest {

    @Test
    public void printsTheLevelsLetThroughToTheConsole() {
        // On the plain test classpath android.util.Log is absent, so the console path is the one
        // exercised.
        assertFalse(AndroidLogProxy.isAvailable());
        assertFalse(Modules.isModuleEnabled("AndroidLog"));
        LogLevel saved = Log.getLogLevel();
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream outBuf = new ByteArrayOutputStream(), errBuf = new ByteArrayOutputStream();
        // Autoflush PrintStreams make sure every line has reached the buffers before they are
        // read.
        System.setOut(new PrintStream(outBuf, true));
        System.setErr(new PrintStream(errBuf, true));
        try {
            Log.setLogLevel(LogLevel.WARN);
            assertFalse(Log.isDebugEnabled());
            // At WARN this INFO call is dropped, and the test later checks that its text never
            // reaches stdout.
            Log.info("i7 hidden", "k", 1, "k2", 2);
            Log.warn("i7 warn", "k", "v");
            // The expected text holds the exception's toString, and the next check finds no "\tat
            // " frame, so no stack trace is printed.
            Log.error("i7 error", new IllegalStateException("boom"));
            assertEquals(LogLevel.WARN, Log.getLogLevel());
            Log.setLogLevel(LogLevel.DEBUG);
            assertTrue(Log.isDebugEnabled());
            Log.info("i7 info", "k", 1, "k2", 2);
            // Arguments after the message are taken as key/value pairs, printed as "k = v" and
            // joined with " | ".
            Log.warn("i7 three", "a", 1, "b", 2, "c", 3);
        } finally {
            Log.setLogLevel(saved);
            System.setOut(out);
            System.setErr(err);
        }
        // The buffers are read only after the streams are restored, so a failing assertion prints
        // to the real console.
        String printed = outBuf.toString(), errors = errBuf.toString();
        assertFalse(printed, printed.contains("i7 hidden"));
        assertTrue(printed, printed.contains("INFO i7 info | k = 1 | k2 = 2"));
        assertTrue(errors, errors.contains("WARN i7 warn | k = v"));
        assertTrue(errors, errors.contains("ERROR i7 error | java.lang.IllegalStateException: boom"));
        assertFalse(errors, errors.contains("\tat "));
        assertTrue(errors, errors.contains("WARN i7 three | a = 1 | b = 2 | c = 3"));
    }

    @Test
    public void androidProxyCallsTheLogMethodOfEachLevel() throws Exception {
        // The android jar (a compile-only dependency) sits next to Gson's in the local repository;
        // its methods throw "Stub!", so the top frame names the method called.
        File repo = new File(Gson.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // In a Maven-style layout the Gson jar sits seven levels below the repository root:
        // version, artifact, group parts and the jar itself.
        for (int i = 0; i < 7; i++) repo = repo.getParentFile();
        File android = new File(repo, "com/google/android/android/4.1.1.4/android-4.1.1.4.jar");
        assertTrue(android.toString(), android.isFile());
        URL classes = AndroidLogProxy.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent keeps the test's own copies of AndroidLogProxy and LogLevel out, so the
        // proxy is loaded fresh alongside the android jar.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes, android.toURI().toURL()}, null)) {
            Class<?> proxy = loader.loadClass(AndroidLogProxy.class.getName());
            assertEquals(true, proxy.getMethod("isAvailable").invoke(null));
            // LogLevel must come from the same loader, or the reflective log() lookup would not
            // match its parameter type.
            Class<?> levels = loader.loadClass(LogLevel.class.getName());
            Method log = proxy.getMethod("log", levels, String.class, String.class);
            List<String> called = new ArrayList<String>();
            // getEnumConstants returns declaration order, so the expected list follows the order
            // in which the constants are declared.
            for (Object level : levels.getEnumConstants()) {
                try {
                    log.invoke(proxy.getField("instance").get(null), level, "tag", "msg");
                } catch (InvocationTargetException e) {
                    // The stub's exception arrives wrapped by reflection, and its top frame names
                    // the android.util.Log method that was reached.
                    StackTraceElement top = e.getCause().getStackTrace()[0];
                    called.add(top.getClassName() + "." + top.getMethodName());
                }
            }
            // A level that returns without throwing adds nothing, so this list only matches if
            // each constant reaches exactly one of these methods.
            assertEquals(Arrays.asList("android.util.Log.v", "android.util.Log.d", "android.util.Log.i",
                    "android.util.Log.w", "android.util.Log.e", "android.util.Log.wtf"), called);
        }
    }
}

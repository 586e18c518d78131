/*
 * Server-side BaseService endpoints that the client tests call. Each declares a path and a process
 * method, and its Policy-annotated fields are filled from the request. Together they cover an
 * object result, a failure with a set status, a renamed parameter, a file upload, cookies, and a
 * response held back by a sleep.
 */
package com.renronor.client;

import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Alias;
import com.renronor.api.annotations.param.ParamName;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.response.ActionFailException;
import com.renronor.api.models.FileDescriptor;
import com.renronor.api.models.FileHolder;
import com.renronor.api.types.ParamPolicy;
import com.renronor.secstar.kube.api.BaseService;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** The /i4 APIs served next to Echo. */
public class Apis {
    /**
     * Result type for Obj, also used by CallTest.ObjCall, which reads name and n directly from the
     * fields.
     */
    public static class Pojo {
        public String name;
        public int n;
    }

    @Path("/i4/obj")
    public static class Obj extends BaseService<Pojo> {
        @Policy(ParamPolicy.OPTIONAL)
        private String name;

        public String getName() { return name; }
        public void setName(String v) { name = v; }

        public Pojo process() {
            Pojo p = new Pojo();
            p.name = name;
            // Fixed at 7 so the client can check a non-String field. name is null when the
            // optional parameter is absent.
            p.n = 7;
            return p;
        }
    }

    @Path("/i4/fail")
    public static class Fail extends BaseService<String> {
        public String process() throws ResponseException {
            // CallTest expects status -7 and message bad from this exception.
            throw new ActionFailException(null, "bad", -7, "0");
        }
    }

    /** Answers with the names it was given and the query text. */
    @Path("/i4/named")
    public static class Named extends BaseService<String> {
        /**
         * The request sends this as q, not under the field name.
         */
        @ParamName("q")
        @Policy(ParamPolicy.REQUIRED)
        private String query;
        @Alias("other")
        @Policy(ParamPolicy.OPTIONAL)
        private String aliased;

        public String getQuery() { return query; }
        public void setQuery(String v) { query = v; }
        public String getAliased() { return aliased; }
        public void setAliased(String v) { aliased = v; }

        public String process() {
            return query + "," + aliased + "," + getFullQuery();
        }
    }

    @Path("/i4/upload")
    public static class Upload extends BaseService<String> {
        @Policy(ParamPolicy.REQUIRED)
        private FileHolder file;
        @Policy(ParamPolicy.OPTIONAL)
        private String note;

        public FileHolder getFile() { return file; }
        public void setFile(FileHolder v) { file = v; }
        public String getNote() { return note; }
        public void setNote(String v) { note = v; }

        public String process() {
            // Only the first uploaded file is read, and get(0) throws if the holder has none. The
            // answer is note:name:content, with content read as UTF-8 and note printing as null
            // when absent.
            FileDescriptor f = file.getFiles().get(0);
            return note + ":" + f.getFileName() + ":" + new String(f.getContent(), StandardCharsets.UTF_8);
        }
    }

    /** Sets a cookie and answers with the cookies the request carried. */
    @Path("/i4/cookie")
    public static class Cookies extends BaseService<String> {
        public String process() {
            return String.valueOf(getCookies());
        }

        /**
         * Adds a Set-Cookie header to the response, so a later request can send sid=abc back and
         * see it in getCookies.
         */
        public Map<String, String> customizeHttpHeader() {
            return Collections.singletonMap("Set-Cookie", "sid=abc; Path=/");
        }
    }

    @Path("/i4/slow")
    public static class Slow extends BaseService<String> {
        public String process() {
            try {
                // Sleeps 1.5 s, longer than the waits AsyncTest allows before aborting or
                // cancelling. An interrupt is swallowed, and "late" is still returned.
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            return "late";
        }
    }
}

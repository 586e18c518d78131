/*
 * Checks how the client turns descriptor fields into request parameters, against the /i4 endpoints
 * wired by I4. NamedCall sends one field under its @ParamName and one under an @Alias, and
 * UploadCall posts a FileHolder together with an @Posted text field. Each test calls I4.port()
 * first and records the callbacks in an I4.Rec. Both tests expect an empty error list before they
 * check the reply the endpoint returned.
 */
package com.renronor.client;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Alias;
import com.renronor.api.annotations.param.ParamName;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.annotations.param.Posted;
import com.renronor.api.annotations.project.InjectServerConfig;
import com.renronor.api.models.FileDescriptor;
import com.renronor.api.models.FileHolder;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class ParamTest {

    @NameSpace("")
    @Path("/i4/named")
    @Method(HttpMethod.GET)
    @InjectServerConfig(I4.Local.class)
    public static class NamedCall extends ApiDescriptor<String> {
        /**
         * Sent as "q" rather than under the field's own name, as the sorted query assertion below
         * shows.
         */
        @ParamName("q")
        @Policy(ParamPolicy.REQUIRED)
        private String query;
        /**
         * The assertion expects this field under "aliased", not under "other", and expects it only
         * once.
         */
        @Alias("other")
        @Policy(ParamPolicy.OPTIONAL)
        private String aliased;

        public String getQuery() { return query; }
        public void setQuery(String v) { query = v; }
        public String getAliased() { return aliased; }
        public void setAliased(String v) { aliased = v; }
    }

    @NameSpace("")
    @Path("/i4/upload")
    @InjectServerConfig(I4.Local.class)
    public static class UploadCall extends ApiDescriptor<String> {
        @ParamName("file")
        @Policy(ParamPolicy.REQUIRED)
        private FileHolder upload;
        @Posted
        @Policy(ParamPolicy.OPTIONAL)
        private String note;

        public FileHolder getUpload() { return upload; }
        public void setUpload(FileHolder v) { upload = v; }
        public String getNote() { return note; }
        public void setNote(String v) { note = v; }
    }

    @Test
    public void eachParameterGoesOnceUnderItsName() {
        // Wires the endpoints and initialises the client environment before the descriptor is
        // built and executed.
        I4.port();
        NamedCall call = new NamedCall();
        call.setQuery("Q");
        call.setAliased("A");
        I4.Rec<String> rec = new I4.Rec<>();
        call.execute(rec);
        // Comparing the list's text shows any unexpected exception in the failure message, rather
        // than a bare size mismatch.
        assertEquals("[]", rec.errors.toString());
        assertEquals("Q,A,", rec.result.substring(0, 4));
        // The parameter order is not fixed, so the query is split on '&' and sorted. For example,
        // "q=Q&aliased=A" becomes [aliased=A, q=Q].
        String[] query = rec.result.substring(4).split("&");
        Arrays.sort(query);
        assertEquals(Arrays.asList("aliased=A", "q=Q"), Arrays.asList(query));
    }

    @Test
    public void uploadsAFileAsMultipart() {
        I4.port();
        UploadCall call = new UploadCall();
        call.setNote("n");
        call.setUpload(new FileHolder(Collections.singletonList(
                new FileDescriptor("a.txt", "hello".getBytes(StandardCharsets.UTF_8)))));
        I4.Rec<String> rec = new I4.Rec<>();
        call.execute(rec);
        assertEquals("[]", rec.errors.toString());
        assertEquals("n:a.txt:hello", rec.result);
    }
}

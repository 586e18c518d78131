/*
 * Tests how the server fills the fields of the Params API. The first test sends a query string, an
 * urlencoded form, JSON and multipart to /i3/params. The endpoint reports the fields it received
 * as one pipe-separated string in the "d" field. The second test sends requests that each break
 * one rule and checks the "s" code in the reply. The third test drives the Params descriptor
 * directly: applyParameters, a lat/lng ParamGroup, and one field set to null.
 */
package com.renronor.server;

import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.exceptions.response.GroupedParameterNotFoundException;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.ParamGroup;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;
import com.renronor.server.api.Params;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static com.renronor.server.I3.get;
import static com.renronor.server.I3.http;
import static com.renronor.server.I3.post;
import static com.renronor.server.WiringTest.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ParamsTest {

    @Test
    public void queryFormJsonAndMultipartFillTheFields() throws Exception {
        // "n" fills the name slot, a comma list under tag_list becomes [4, 5], and lng=2 reads
        // back as 2.0.
        assertHas(get("/i3/params?n=ann&count=2&tag_list=4,5&lat=1.5&lng=2&mail=m"),
                "\"d\":\"ann|2|[4, 5]|1.5,2.0|null|m|32|null|null|null\",", "\"s\":0,");
        // With a form POST, the last slot echoes the raw body text.
        assertHas(post("/i3/params", "name=bo&uid=u&note=x"), "\"d\":\"bo|0|null|null,null|u|null|32|x|null|name=bo&uid=u&note=x\"");
        // With JSON, the last slot also holds the raw body, so only its opening brace is checked.
        assertHas(http("POST", "/i3/params", "Content-Type: application/json\r\n", "{\"name\":\"jo\",\"count\":3,\"uid\":\"u\",\"note\":\"y\"}"),
                "\"d\":\"jo|3|null|null,null|u|null|32|y|null|{");
        String b = "--XyZ\r\n";
        String multipart = b + "Content-Disposition: form-data; name=\"name\"\r\n\r\nmo\r\n"
                + b + "Content-Disposition: form-data; name=\"uid\"\r\n\r\nu\r\n"
                + b + "Content-Disposition: form-data; name=\"note\"\r\n\r\nz\r\n"
                + b + "Content-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\nhello\r\n--XyZ--\r\n";
        // The file part arrives as "a.txt:hello", its file name and content; text parts fill
        // fields the same way the form does.
        assertHas(http("POST", "/i3/params", "Content-Type: multipart/form-data; boundary=XyZ\r\n", multipart),
                "\"d\":\"mo|0|null|null,null|u|null|32|z|a.txt:hello|");
    }

    @Test
    public void badRequestsGetTheirExceptionsEnvelopes() throws Exception {
        assertHas(get("/i3/params?uid=u"), "\"s\":-110,");
        // A non-numeric count and an unknown key value give the same code, -107; the other broken
        // rules each have a code of their own.
        assertHas(get("/i3/params?name=a&uid=u&count=abc"), "\"s\":-107,");
        assertHas(get("/i3/params?name=a&uid=u&count=0"), "\"s\":-109,");
        // lat without lng gets its own code, distinct from those for a missing name or a missing
        // uid.
        assertHas(get("/i3/params?name=a&uid=u&lat=1"), "\"s\":-112,");
        assertHas(get("/i3/params?name=a"), "\"s\":-113,");
        assertHas(get("/i3/params?name=a&uid=u&key=xyz"), "\"s\":-107,");
        // REQUIREDONWRITE: note may be left out of a GET, not of a POST
        assertHas(post("/i3/params", "name=a&uid=u"), "\"s\":-110,");
    }

    @Test
    public void parameterArraysGroupsAndNullsOutsideTheHttpServer() throws Exception {
        ApiParamDescriptor<String> descriptor = ApiContext.getDescriptor(Params.class);
        Params params = new Params();
        Map<String, String[]> map = new HashMap<>();
        map.put("n", new String[]{"ann"});
        map.put("uid", new String[]{"u"});
        map.put("tag_list", new String[]{"4", "5"});
        // Here each name maps to an array of values, and the two tag_list entries become one list
        // of two Integers.
        descriptor.applyParameters(params, map, HttpMethod.GET);
        assertEquals(Arrays.asList(4, 5), params.getTags());
        // all or none of a group, under an overriding policy too
        ParamGroup geo = new ParamGroup("geo", Arrays.asList(descriptor.getParamDescriptor("lat"), descriptor.getParamDescriptor("lng")));
        // Passing both names in the set meets the group's all-or-none rule.
        assertTrue(geo.satisfyParam(params, new HashSet<>(Arrays.asList("lat", "lng")), ParamPolicy.OPTIONAL, HttpMethod.GET));
        try {
            geo.satisfyParam(params, Collections.singleton("lat"), ParamPolicy.OPTIONAL, HttpMethod.GET);
            fail("one of the group");
        } catch (GroupedParameterNotFoundException expected) {
        }
        // an optional @Positive Integer may stay null
        descriptor.getParamDescriptor("limit").fillInFieldValue(params, (String) null);
        assertNull(params.getLimit());
    }
}

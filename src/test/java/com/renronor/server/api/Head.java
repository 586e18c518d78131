/*
 * Answers GET and HEAD on /i3/head and adds response headers two ways. customizeHttpHeader always
 * gives X-Custom. head, from ServerHeadInstantiable, gives X-Head unless the optional all
 * parameter is bound.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.exceptions.internal.RewriteAllHeadersException;
import com.renronor.api.interfaces.ServerHeadInstantiable;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;

import java.util.Collections;
import java.util.Map;

@AutoWired
@Path("/head")
@Method({HttpMethod.GET, HttpMethod.HEAD})
public class Head extends I3Api<String> implements ServerHeadInstantiable {
    @Policy(ParamPolicy.OPTIONAL) private String all;

    @Override
    public Map<String, String> customizeHttpHeader() {
        return Collections.singletonMap("X-Custom", "c");
    }

    @Override
    public Map<String, String> head() throws RewriteAllHeadersException {
        // Only whether all is bound matters for the branch; its value becomes the sole header in
        // the exception, e.g. all=z carries X-Only: z and no X-Head.
        if (all != null) throw new RewriteAllHeadersException(Collections.singletonMap("X-Only", all));
        return Collections.singletonMap("X-Head", "h");
    }

    @Override
    public String process() {
        return "body";
    }

    public String getAll() { return all; }
    public void setAll(String all) { this.all = all; }
}

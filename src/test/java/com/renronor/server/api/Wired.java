package com.renronor.server.api;

import com.renronor.api.annotations.api.AliasPath;
import com.renronor.api.annotations.api.AliasPaths;
import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.types.HttpMethod;

/** PUT is listed but ServerInstantiable allows only GET and POST, so PUT is not bound. */
@AutoWired
@Path("/wired")
@AliasPath("/alias")
@AliasPaths({"/a1", "/a2"})
@Method({HttpMethod.GET, HttpMethod.PUT})
public class Wired extends I3Api<String> {
    @Override
    public String process() {
        return "wired";
    }
}

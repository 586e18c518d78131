/*
 * A route with ResponseEncoding(ResponseType.Raw) whose process returns either the text raw! or
 * null, giving a body and an empty result under raw encoding.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.api.ResponseEncoding;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.types.ParamPolicy;
import com.renronor.api.types.ResponseType;

@AutoWired
@Path("/raw")
@ResponseEncoding(ResponseType.Raw)
public class Raw extends I3Api<String> {
    @Policy(ParamPolicy.OPTIONAL) private String empty;

    @Override
    public String process() {
        // The value of empty is never read; binding it at all selects null, and only its absence
        // gives raw!.
        return empty == null ? "raw!" : null;
    }

    public String getEmpty() { return empty; }
    public void setEmpty(String empty) { this.empty = empty; }
}

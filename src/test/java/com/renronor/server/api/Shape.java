/*
 * mode decides what process does: obj returns a one-entry map, and early, stamp and file throw
 * framework exceptions. Any other mode, pp included, returns null. postProcess then receives the
 * result and the ApiResponse, and replaces the result only for pp.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Nullable;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.internal.CustomResponseTimestampException;
import com.renronor.api.exceptions.internal.PrematureResponseException;
import com.renronor.api.exceptions.internal.ServeFileException;
import com.renronor.api.interfaces.ServerPostProcess;
import com.renronor.api.models.ApiResponse;
import com.renronor.api.types.ParamPolicy;

import java.io.File;
import java.util.Collections;

/** What it answers depends on mode. */
@AutoWired
@Nullable
@Path("/shape")
public class Shape extends I3Api<Object> implements ServerPostProcess<Object> {
    @Policy(ParamPolicy.OPTIONAL) private String mode;
    @Policy(ParamPolicy.OPTIONAL) private String file;

    @Override
    public Object process() throws ResponseException {
        // A switch on a String calls hashCode on it, so a request without mode throws
        // NullPointerException here instead of reaching default.
        switch (mode) {
            case "obj": return Collections.singletonMap("a", 1);
            case "early": throw new PrematureResponseException("early");
            case "stamp": throw new CustomResponseTimestampException(1500, "x");
            // new File throws NullPointerException on a null path, so mode=file also needs the
            // file parameter.
            case "file": throw new ServeFileException(new File(file));
            default: return null;
        }
    }

    @Override
    public Object postProcess(Object response, ApiResponse<Object> apiResponse) {
        // For pp, process returns null through default; this then sets X-Post and returns post
        // instead. Every other mode's response passes through unchanged.
        if (!"pp".equals(mode)) return response;
        apiResponse.setHeader("X-Post", "p");
        return "post";
    }

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
}

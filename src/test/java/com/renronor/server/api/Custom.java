/*
 * Declares Path /cpath and returns /custom from customizePath, so WiringTest can check that both
 * routes reach this process.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Path;

/** Overrides customizePath only. */
@AutoWired
@Path("/cpath")
public class Custom extends I3Api<String> {
    @Override
    public String customizePath() {
        return "/custom";
    }

    @Override
    public String process() {
        return "custom";
    }
}

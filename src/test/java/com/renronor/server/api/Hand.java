package com.renronor.server.api;

import com.renronor.api.annotations.api.Path;

/** Not @AutoWired: only wire(Hand.class) serves it. */
@Path("/hand")
public class Hand extends I3Api<String> {
    @Override
    public String process() {
        return "hand";
    }
}

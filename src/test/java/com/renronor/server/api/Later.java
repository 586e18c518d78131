/*
 * Marked Async, with a process that returns the fixed text later, so this route's replies can be
 * compared with those of the plain routes.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.Async;
import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Path;

@AutoWired
@Async
@Path("/later")
public class Later extends I3Api<String> {
    @Override
    public String process() {
        return "later";
    }
}

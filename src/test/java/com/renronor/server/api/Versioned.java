/*
 * Annotations set up the rules that VersionTest drives: a version is required and accepted from
 * 1.0.0 up to, but not including, 2.0.0. At or below 1.2.0 the API deprecation generator adds a
 * warning, and the parameter generator handles old's own threshold.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.AcceptNonVersioned;
import com.renronor.api.annotations.api.AcceptVersionLowerBound;
import com.renronor.api.annotations.api.AcceptVersionUpperBound;
import com.renronor.api.annotations.api.ApiVersion;
import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.DeprecationWarningThreshold;
import com.renronor.api.annotations.api.InjectedWarningGenerators;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.impl.ApiDeprecationWarningGenerator;
import com.renronor.api.impl.ParamDeprecationWarningGenerator;
import com.renronor.api.types.ParamPolicy;

@AutoWired
@Path("/versioned")
@AcceptNonVersioned(false)
@ApiVersion("1.0.0")
@AcceptVersionLowerBound("1.0.0")
@AcceptVersionUpperBound("2.0.0")
@DeprecationWarningThreshold("1.2.0")
@InjectedWarningGenerators({ApiDeprecationWarningGenerator.class, ParamDeprecationWarningGenerator.class})
public class Versioned extends I3Api<String> {
    @Policy(ParamPolicy.REQUIRED) private String q;
    // Its threshold is separate from the class one: a request at 1.5.0 with old set is past the
    // API threshold but still within this one, so VersionTest expects status 12.
    @Policy(ParamPolicy.OPTIONAL) @DeprecationWarningThreshold("1.5.0") private String old;

    @Override
    public String process() {
        return q;
    }

    public String getQ() { return q; }
    public void setQ(String q) { this.q = q; }
    public String getOld() { return old; }
    public void setOld(String old) { this.old = old; }
}

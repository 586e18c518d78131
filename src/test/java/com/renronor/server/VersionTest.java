/*
 * Drives the version rules declared on Versioned: a version is required, it must lie within bounds
 * and parse, and the API and parameter deprecation warnings show in the status.
 */
package com.renronor.server;

import org.junit.Test;

import static com.renronor.server.I3.get;
import static com.renronor.server.WiringTest.assertHas;

public class VersionTest {

    @Test
    public void versionBoundsAndDeprecationWarnings() throws Exception {
        assertHas(get("/i3/versioned?q=a&_version=1.5.0"), "\"d\":\"a\",", "\"s\":0,");
        // With no _version the request is refused because Versioned sets
        // AcceptNonVersioned(false); 0.9.0 is below the lower bound, and the expected -60 at 2.0.0
        // shows the upper bound excludes itself.
        assertHas(get("/i3/versioned?q=a"), "\"s\":-60,");
        assertHas(get("/i3/versioned?q=a&_version=0.9.0"), "\"s\":-60,");
        assertHas(get("/i3/versioned?q=a&_version=2.0.0"), "\"s\":-60,");
        assertHas(get("/i3/versioned?q=a&_version=abc"), "\"s\":-61,");
        // lower bound inclusive, at or below the threshold: served with the API warning
        assertHas(get("/i3/versioned?q=a&_version=1.0.0"), "\"d\":\"a\",", "\"s\":11,");
        // 1.5.0 is above the class threshold of 1.2.0 but not above the 1.5.0 threshold on old, so
        // only the parameter warning applies.
        assertHas(get("/i3/versioned?q=a&old=o&_version=1.5.0"), "\"d\":\"a\",", "\"s\":12,");
    }

    @Test
    public void warningWaitsForTheParameterChecks() throws Exception {
        // q is required and absent here, so the failure status comes back even though 1.0.0 alone
        // would earn a warning.
        assertHas(get("/i3/versioned?_version=1.0.0"), "\"s\":-110,");
    }
}

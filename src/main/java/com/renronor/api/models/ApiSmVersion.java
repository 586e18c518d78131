package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.InvalidSemanticVersionException;
import com.renronor.util.Str;

import java.util.Arrays;

/**
 * semantic versioning in api framework
 *  first digit as major version
 *
 */

@Since("1.3.11")
public class ApiSmVersion implements Comparable<ApiSmVersion> {

    /**
     * Numeric parts, major first. compareTo reads only these, so a suffix never affects ordering
     * or equality.
     */
    private final int[] versions;

    /**
     * Text parts used by toString. From the string constructor the last part keeps its suffix, so
     * "1.2.3-beta" prints back as "1.2.3-beta".
     */
    private final String[] versionStr;

    private String suffix;

    /**
     * Text parts are rebuilt from the numbers, so a suffix passed to the two-argument constructor
     * never appears in toString.
     */
    public ApiSmVersion(int[] data) {
        // Copied so that later changes to the caller's array do not alter this version.
        this.versions = Arrays.copyOf(data, data.length);
        String[] versionStr = new String[this.versions.length];
        for (int i = 0; i < data.length; i++) {
            versionStr[i] = data[i] + "";
        }
        this.versionStr = versionStr;
    }

    public ApiSmVersion(int[] data, String suffix) {
        this(data);
        this.suffix = suffix;
    }

    /**
     * instance
     *
     * @param smVer semantic string, [0-9]+(\\.[0-9]+)* with optional "-" suffix on the last part
     * @throws InvalidSemanticVersionException
     *              if the smVer is not valid semantic version string
     */
    public ApiSmVersion(String smVer) throws ApiException {
        if (smVer == null) {
            throw new InvalidSemanticVersionException();
        }
        // Splits on literal dots, e.g. "1.10.0-rc" gives "1", "10" and "0-rc". An empty string
        // gives one empty part, which fails to parse and is rejected.
        String[] versionStr = smVer.split("\\.");
        int[] data = new int[versionStr.length];
        for (int i = 0; i < versionStr.length; i++) {
            String verstr = versionStr[i];
            // Only the last part may carry a suffix; every earlier part must parse as a plain
            // integer.
            if (i != versionStr.length - 1) {
                try {
                    data[i] = Integer.valueOf(verstr);
                } catch (NumberFormatException e) {
                    throw new InvalidSemanticVersionException();
                }
            } else {
                String toCheck;
                if (verstr.contains("-")) {
                    // The suffix is the text between the first and second hyphen, so "3-rc-1"
                    // yields 3 with suffix "rc".
                    String suffix = verstr.split("-", -1)[1];
                    if (suffix.isEmpty()) throw new InvalidSemanticVersionException();
                    toCheck = verstr.split("-")[0];
                    this.suffix = suffix;
                } else {
                    toCheck = verstr;
                }

                try {
                    data[i] = Integer.valueOf(toCheck);
                } catch (NumberFormatException e) {
                    throw new InvalidSemanticVersionException();
                }
            }
        }
        this.versions = data;
        this.versionStr = versionStr;
    }

    /**
     * determine whether the update range (version A, version B) while support this smVer
     *
     * @param lowerVersion  lower version
     * @param upperVersion  upper version
     */

    public boolean isAcceptableBy(ApiSmVersion lowerVersion, ApiSmVersion upperVersion) throws ApiException {
        // A reversed range is rejected with an exception rather than treated as empty.
        if (lowerVersion.greaterThan(upperVersion)) {
            throw new InvalidSemanticVersionException();
        }
        // Both bounds are inclusive: 1.2 is accepted by (1.2, 1.5) and by (1.0, 1.2).
        return !lowerVersion.greaterThan(this) && !greaterThan(upperVersion);
    }

    /**
     * determine whether the update range is recommended (including newer revision) while support this smVer
     *
     * @param baseVersion the base version for comparison
     */
    public boolean isAcceptableByDefault(ApiSmVersion baseVersion) throws ApiException {
        // Without a base version nothing is acceptable.
        if (baseVersion == null) {
            return false;
        }
        int[] target = baseVersion.versions;
        // Same major and not newer than the base. With base 2.3, 2.1 passes, while 2.4 and 1.9
        // fail.
        return target.length >= 1    // target must have major version
                && versions.length >= 1 // versions must have major version
                && target[0] == versions[0]         // same major
                && notGreaterThan(baseVersion); // smVer is not greater than the base version
    }

    @Override
    public String toString() {
        return Str.join(versionStr, ".");
    }

    public boolean greaterThan(ApiSmVersion target) {
        return compareTo(target) > 0;
    }

    public boolean lesserThan(ApiSmVersion target) {
        return compareTo(target) < 0;
    }


    public boolean notGreaterThan(ApiSmVersion target) {
        return compareTo(target) <= 0;
    }


    public boolean notLesserThan(ApiSmVersion target) {
        return compareTo(target) >= 0;
    }

    @Override
    public int compareTo(ApiSmVersion o) {
        // Null is rejected explicitly, as the Comparable contract requires.
        if (o == null) {
            throw new NullPointerException();
        }
        int[] target = o.versions;
        // here all following index are valid in two arrays
        // compare from high to low
        int length = (target.length < this.versions.length ? target.length : this.versions.length);
        // Parts compare as numbers, so 1.10 is greater than 1.9.
        for (int i = 0; i < length; i++) {
            if (this.versions[i] > target[i]) {
                return 1;
            } else if (this.versions[i] < target[i]) {
                return -1;
            }
        }
        // When all shared parts are equal, the shorter version sorts first: 1.2 is less than
        // 1.2.0, and they are not equal.
        if (target.length != this.versions.length) {
            if (target.length > this.versions.length) {
                return -1;
            }
            return 1;
        }
        return 0;
    }
}

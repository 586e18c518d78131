/*
 * Checks a request against its API's deprecation version and throws an ApiDeprecationWarning when
 * the requested version is at or below that version.
 */
package com.renronor.api.impl;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.exceptions.warning.ApiDeprecationWarning;
import com.renronor.api.interfaces.WarningGenerator;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.ApiSmVersion;

import java.util.Set;

/**
 * 当API版本低于等于生效范围结束版本时抛出API弃用警告。
 */
@Since("1.3.11")
public class ApiDeprecationWarningGenerator<T> implements WarningGenerator<T> {
    @Override
    public void checkWarning(ApiDescriptor<T> context, Set<String> activeParams) throws ApiWarning {
        ApiParamDescriptor<T> apiParamDescriptor = ApiContext.getDescriptor(context);
        // APIs with no registered descriptor get no deprecation check.
        if (apiParamDescriptor == null)
            return;
        ApiSmVersion version = null;
        // An unparsable version leaves version null, which skips the warning instead of failing
        // the request.
        try {
            version = new ApiSmVersion(context.get_version());
        } catch (Exception ignored) {
        }
        ApiSmVersion deprecatingVersion = apiParamDescriptor.getDeprecationVersion();
        // Example: with deprecation version 1.3.0, a request for 1.2.0 or 1.3.0 warns and 1.4.0
        // does not; no deprecation version means no warning.
        if (deprecatingVersion != null &&
                version != null && version.notGreaterThan(deprecatingVersion)) {
            // Placeholder meaning unknown, used when the descriptor has no current version.
            String versionText = "未知";
            if (apiParamDescriptor.getCurrentVersion() != null)
                versionText = apiParamDescriptor.getCurrentVersion().toString();
            throw new ApiDeprecationWarning(apiParamDescriptor.getUrl(),
                    versionText, deprecatingVersion.toString());
        }
    }
}

/*
 * Raises parameter-deprecation warnings. It parses the caller's version string from the request
 * descriptor into an ApiSmVersion, then hands it, together with the active parameter names, to the
 * registered descriptor's checkParamDeprecation. If parsing throws, the exception is swallowed and
 * no check is made.
 */
package com.renronor.api.impl;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.interfaces.WarningGenerator;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.ApiSmVersion;

import java.util.Set;

@Since("1.3.11")
public class ParamDeprecationWarningGenerator<T> implements WarningGenerator<T> {

    @Override
    public void checkWarning(ApiDescriptor<T> requestDescriptor, Set<String> activeParams) throws ApiWarning {

        // The descriptor registered in ApiContext holds the parameter metadata; its check may
        // throw ApiWarning to the caller.
        ApiParamDescriptor<T> descriptor = ApiContext.getDescriptor(requestDescriptor);
        ApiSmVersion callerSmVersion = null;
        try {
            callerSmVersion = new ApiSmVersion(requestDescriptor.get_version());
        } catch (Exception ignored) {
        }
        if (callerSmVersion != null) {
            descriptor.checkParamDeprecation(callerSmVersion, activeParams);
        }
    }

}

package com.renronor.api.interfaces;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;

import java.util.Set;

/**
 * Interface to allow an {@link com.renronor.api.ApiDescriptor} or its hierarchical class
 *  to generate warning for the request
 */

@Since("1.3.11")
public interface WarningGenerator<T> {
    /**
     * check warning for the descriptor against the permitted user sns
     */
    public void checkWarning(ApiDescriptor<T> apiDescriptor, Set<String> permittedUserSns) throws ApiWarning;
}

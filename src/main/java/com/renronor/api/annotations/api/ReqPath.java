package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Definition of the direct path to an api object, no controller are
 * allowed in resolution of this rest paths. Means the create/update and get by id rest API
 * will be reduced to simple create/update/get. No path parts may be
 * provided in the incoming REST request - any additional path parts will be see as errors!
 * <br/><br/><b>Note: Usage of this annotation on classes must be done with care!!!</b>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Since("1.5.7")
public @interface ReqPath {
    // Required, with no default. This is the complete direct path, and no controller resolves it.
    // Any extra path parts in a request are errors.
    String value();
}

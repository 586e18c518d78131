package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates this filed can has an alias name, all the properties listened in the array will be treated
 * as the alias name of this field, and if the request (or parameter) has property name in the listing,
 * it will be blocked and raise an un-necessary parameter exception.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.0")
public @interface Aliases {

    /**
     * A required array of alias names. An empty array still compiles but lists no alias, and
     * duplicate entries are not rejected.
     */
    String[] value();
}

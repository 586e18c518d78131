package com.renronor.api.annotations.param;

import com.renronor.model.map.type.NameValuePair;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates that the parameter has an concrete type of
 * {@link NameValuePair} with an explicit go-through property,
 * in which a special go-through property will work in validation, and
 * others will be truncated from usage.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TypeReference {

    /**
     * A required concrete NameValuePair subtype. The bounded wildcard makes a class outside that
     * hierarchy fail at compile time.
     */
    Class<? extends NameValuePair> value();
}

package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;
import com.renronor.api.types.ParamPolicy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used for indicating a parameter control policy
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.0")
public @interface Policy {

    /**
     * A required ParamPolicy constant. Only one policy fits per field, since the annotation is not
     * repeatable.
     */
    ParamPolicy value();
}

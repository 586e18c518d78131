package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates a float of double is formatted,
 * if the parameter contains this annotation than it will apply the following logic:
 * - validate with specified formatter.
 * - filter the accuracy with specified pattern.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.0")
public @interface DecimalFormatted {

    /**
     * A required format pattern with no default, so each annotated float or double field must
     * state its own pattern.
     */
    String value();
}

package com.renronor.api.annotations.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates the corresponding parameter is a text,
 * in the delivered request, the default length of it should be
 * between the default value.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StringLength {

    /**
     * Bounds as {min, max}. The default {0, Integer.MAX_VALUE} leaves the length effectively
     * unbounded.
     */
    int[] value() default {0, Integer.MAX_VALUE};
}

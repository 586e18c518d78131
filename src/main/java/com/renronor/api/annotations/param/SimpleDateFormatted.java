package com.renronor.api.annotations.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates the corresponding parameter is a
 * date type parameter, declared by developer while the format
 * should be assigned as well.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SimpleDateFormatted {

    /**
     * A required date format pattern with no default, so every use must supply one.
     */
    String value();
}

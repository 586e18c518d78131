package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates the parameter has a default value
 * while getting null from user. It can be at request field and
 * the parameter to be injected, but codes at controller get
 * against this.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.0")
public @interface NumericalValued {
    /**
     * Held as text and defaulting to "0", so a field annotated without a value falls back to zero.
     */
    String value() default "0";
}

package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates this filed can has an alias name, the property given by the value will be treated
 * as the alias name of this field, and if the request (or parameter) has this property name,
 * it will be blocked and raise an un-necessary parameter exception.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.0")
public @interface Alias {

    /**
     * Required, with no default, so every use names exactly one alias. Use Aliases when a field
     * needs several names.
     */
    String value();
}

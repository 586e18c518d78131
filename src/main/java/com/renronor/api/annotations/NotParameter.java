package com.renronor.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A marker for fields for N-Module configurations what are not parameter
 * to be queried by the controlling software system.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Since("1.0")
public @interface NotParameter {
}

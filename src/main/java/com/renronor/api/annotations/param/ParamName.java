package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to mark the name of parameter
 * dealing with property name auto mapping. This annotation
 * is only used to describing parameter names, without
 * validation. So it is often used with third-party validators
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.5.3")
public @interface ParamName {
    String EMPTY_STRING = "__null";

    /**
     * Defaults to the EMPTY_STRING sentinel, not "", so an unset name is detected only by
     * comparing with that constant.
     */
    String value() default EMPTY_STRING;
}

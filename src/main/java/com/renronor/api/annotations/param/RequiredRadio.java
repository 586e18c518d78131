package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A annotation indicates the parameter has one of its radio
 * must have a value, if the value list is empty, then the
 * parameter will be ignored. The property names are separated
 * by comma.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.3")
public @interface RequiredRadio {

    /**
     * Comma-separated property names. For example, "x,y" means one of x or y must have a value,
     * and an empty list means ignored.
     */
    String value();
}

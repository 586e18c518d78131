package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation indicates the request supports multi-style parameters delivering,
 *  - used at field: The parameter can be deliver by multiple styles and is assigned by property alias.
 *  - used at type: The parameter class defines multiple fields, which can combine to represent the parameter itself with certain logic.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
@Since("1.5.10")
public @interface MultiParam {
}

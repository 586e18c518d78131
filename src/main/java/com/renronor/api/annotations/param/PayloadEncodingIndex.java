package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation indicates the encoding parameters list index for multiple serialization,
 * the value refers a parameter list index.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.PARAMETER})
@Since("1.5.7")
public @interface PayloadEncodingIndex {

    // A required parameter-list index. The annotation places no bound on it, so negative values
    // still compile.
    int value();
}

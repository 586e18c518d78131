package com.renronor.api.annotations.api;

import com.renronor.api.types.HttpProtocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker on a class representing a HTTP or HTTPS protocol.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Protocol {
    HttpProtocol value() default HttpProtocol.HTTP1_1;
}

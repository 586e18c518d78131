package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;
import com.renronor.api.types.HttpMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Definition of HTTP methods to support on a backend rest API object or direct function execution.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Since("1.0")
public @interface Method {
  // A bare @Method means GET and POST. An explicit empty array also compiles and lists no methods.
  HttpMethod[] value() default {HttpMethod.GET, HttpMethod.POST};
}

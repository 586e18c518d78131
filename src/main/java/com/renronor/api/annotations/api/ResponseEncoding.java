package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;
import com.renronor.api.types.ResponseType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Definition of the response encoding for a IDS API object.
 * Only the notations - Plain, Json and Xml can be used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
@Since("1.0")
public @interface ResponseEncoding {
  // A bare @ResponseEncoding means Plain. Per the type doc, only Plain, Json and Xml may be used.
  ResponseType value() default ResponseType.Plain;
}

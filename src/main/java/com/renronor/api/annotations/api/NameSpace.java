package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to handle the IDS name space
 * Can also be used for definition of web-socket path
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Since("1.0")
public @interface NameSpace {
  // Required, with no default. On methods it may also name the web-socket path.
  String value();
}

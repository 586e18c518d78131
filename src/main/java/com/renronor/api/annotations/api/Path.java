package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Definition of the local path for an rest API object.
 * No additional path parts may be provided in the incoming REST request!
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Since("1.0")
public @interface Path {

  // Required, with no default. Requests may not add path parts beyond this local path.
  String value();
}

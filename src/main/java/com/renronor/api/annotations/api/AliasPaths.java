package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Definition of alias paths for a class. Using directly the class name in the request URI as part of the path.
 * example: "locale" for the path of a locale object. This example would refer to the default rest represantation of a
 * Locale Object in the implementation of the api project system classes
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Since("1.0")
public @interface AliasPaths {

  /**
   * explicit alias path for usage on object fetch calls
   */
  String[] value();
}

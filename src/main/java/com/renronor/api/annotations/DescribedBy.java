package com.renronor.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to describe the object which path the format will be delivered in the final rest api
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
@Since("1.0")
public @interface DescribedBy {

  /**
   * The given description
   */
  String value();
}

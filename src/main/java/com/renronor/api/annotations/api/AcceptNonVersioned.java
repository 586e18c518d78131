package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Markers for allowance of non-versioned calls to the Rest API.
 * <br/><b>Note:</b> no stacking of this annotations - last annotations references will be used on overlains.
 * <br/></br>Used also as transport annotation by request encoder.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER, ElementType.CONSTRUCTOR})
@Since("1.3.11")
public @interface AcceptNonVersioned {
  // Defaults to false. A bare @AcceptNonVersioned therefore carries false, so the allowing value
  // must be written explicitly as true.
  boolean value() default false;
}

package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;
import com.renronor.api.interfaces.WarningGenerator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker to provide updated warning generators for the calls of a given methods in the Rest API.
 * The given list of Generators will be applied after all generators defined throw the N-Module configuration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Since("1.3.11")
public @interface InjectedWarningGenerators {
  // Generator classes, not instances. An empty array compiles. Per the type doc, these run after
  // the generators from the N-Module configuration.
  Class<? extends WarningGenerator>[] value();
}

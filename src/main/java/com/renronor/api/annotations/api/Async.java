package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the called method should be evaluated asynchronously.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Since("1.5.6")
public @interface Async {
}

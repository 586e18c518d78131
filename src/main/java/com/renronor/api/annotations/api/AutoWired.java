package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicator for the IDS api that the target class should be referenced automatically in any rest data representation.
 * Means: All objects what are referenced in the direct members data can be extracted automatically and present it in the rest api.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Since("1.1")
public @interface AutoWired {
}

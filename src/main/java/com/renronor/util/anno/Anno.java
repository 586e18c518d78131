/*
 * A runtime-retained annotation holding one required string, placeable on classes, interfaces and
 * annotation types.
 */
package com.renronor.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A note on a type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface Anno {
    String value();
}

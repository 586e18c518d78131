package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Indicates the group which it belongs to yet needs
 * at lease one with lucky to be existed.
 * The value should be a string sequentially separated
 * by comma.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.3")
public @interface PolicyGroup {

    /**
     * Comma-separated group names with no default. For example, "a,b" places the field in groups a
     * and b.
     */
    String value();
}

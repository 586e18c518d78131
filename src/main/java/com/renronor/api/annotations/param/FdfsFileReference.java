package com.renronor.api.annotations.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates the field has a file reference name in fast-dfs file system.
 * The annotation can only applied to the parameters.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FdfsFileReference {

    /**
     * @return the expression declarator at the field, uuid style is preferred, but also can be other styles.
     */
    String value();
}

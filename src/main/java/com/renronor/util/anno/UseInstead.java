/*
 * Names, as a Class value, the type replacing a deprecated type; CLASS retention keeps it from
 * runtime reflection.
 */
package com.renronor.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(value={ElementType.TYPE})
@Anno("To annotate the candidate class to replace the deprecated class annotated.")
public @interface UseInstead {
	Class<?> value();
}

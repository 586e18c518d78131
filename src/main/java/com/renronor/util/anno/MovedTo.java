/*
 * Marks a deprecated type, method, parameter or field with a string naming its alternative; kept
 * in class files, not visible to reflection.
 */
package com.renronor.util.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(value={ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
@Anno("Annotates deprecated items and alternatives.")
public @interface MovedTo {
	String value();
}

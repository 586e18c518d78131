package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;
import com.renronor.api.types.Unit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * The parameter is predefined unit, so the delivered request
 * should contains this.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.0")
public @interface Unitted {
	
	/**
	 * A required Unit constant with no default, so each annotated field must name its unit.
	 */
	Unit value();
}

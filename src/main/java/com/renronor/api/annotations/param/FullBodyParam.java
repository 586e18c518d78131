package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation indicates the request only contains a single parameter and it will be delivered thorugh request body.
 * Annotating the parameter with this annotation, the parameter must have a type of complex object.
 * And each parameter should have a property annotation for validation.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Since("1.5.8")
public @interface FullBodyParam {
}

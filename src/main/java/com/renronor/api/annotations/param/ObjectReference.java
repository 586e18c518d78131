package com.renronor.api.annotations.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation indicates the field has an object reference to a class.
 * And that class contains property information about the field at apply,
 * if a field contain @AutoDecode, than only the property belongs to
 * the property reference can be decoded automatically.
 * The annotation can only applied to the parameters.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ObjectReference {

    /**
     * The properties of the reference class can be encoded in the USRI string automatically,
     * while the url codec is used. So the url color is only allowed to be applied on these reference
     * properties.
     *
     * @return class property information
     */
    Class<?> value();
}

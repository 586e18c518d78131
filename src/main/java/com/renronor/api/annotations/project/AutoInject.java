package com.renronor.api.annotations.project;

import com.renronor.api.ApiDescriptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps this readable by reflection. Leaving the default ApiDescriptor.class
 * means no specific descriptor was named.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoInject {
    /**
     * Optional specification of the API to inject.  Ensure that only one ApiDescriptor implements the relevant interface to avoid confusion.
     */
    Class<? extends ApiDescriptor> value() default ApiDescriptor.class;
}

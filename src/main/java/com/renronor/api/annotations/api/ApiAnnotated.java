package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Deployment system. Marker for rest serialization. For this object, the class interface data can provided in some
 * representation to a REST client.
 * A concrete backend implementation class must be interfaced (method or field) with this interface!
 * <br/></br>Used also as transport annotation by request encoder.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Since("1.0")
public @interface ApiAnnotated {
}

package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.basic.GsonCodec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The parameters with Complex object may be delivered with different styles.
 * Therefore you can add this annotation to markup the codec used in the current
 * parameter.
 * <p>
 * If a class with this annotation, then each concrete sub-type should have this
 * annotation value applied them.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD, ElementType.TYPE})
@Since("1.0")
public @interface PayloadSerializer {

    // Not marked @Inherited, so a type-level value is not seen on subclasses and each concrete
    // subtype must carry its own. Defaults to GsonCodec.
    Class<? extends Codec> value() default GsonCodec.class;
}

package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.AmbiguousCodec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation indicates the encoding style of the current parameter,
 * and the proper codec will be found and make delivery work finish.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
@Since("1.5.8")
public @interface PayloadDataEncoding {

    /**
     * Required, with no default. Unlike PayloadEncoding there is no NoopStringCodec fallback, so
     * every use names an AmbiguousCodec subtype.
     */
    Class<? extends AmbiguousCodec> value();
}

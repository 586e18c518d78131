package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.PayloadCodec;
import com.renronor.api.codecs.basic.NoopStringCodec;
import com.renronor.util.anno.UseInstead;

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
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.PARAMETER})
@Deprecated
@Since("1.0")
@UseInstead(PayloadDataEncoding.class)
public @interface PayloadEncoding {

    // Defaults to NoopStringCodec when omitted. Unlike its replacement PayloadDataEncoding, it
    // also targets method parameters, not only fields and types.
    Class<? extends PayloadCodec> value() default NoopStringCodec.class;
}

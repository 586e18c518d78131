package com.renronor.api.annotations.param;

import com.renronor.api.annotations.Since;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * A flag annotation for indicating all parameters of a controller can be
 * tracked with IDS agent.
 *
 */
@Target(value = ElementType.FIELD)
@Retention(value = RetentionPolicy.RUNTIME)
@Since("1.5.6")
public @interface Observed {

    /**
     * @return observation key for agent tracking regex expression
     */
    String value() default "";
}

package com.renronor.api.annotations.project;

import com.renronor.api.annotations.Since;
import com.renronor.api.interfaces.ServerConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps this readable by reflection.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Since("1.0")
/**
 * If present on an ApiDescriptor instance, will inject a ServerConfig of the specified type.
 */
public @interface InjectServerConfig {
    /**
     * No default, so every use must name the ServerConfig type.
     */
    Class<? extends ServerConfig> value();
}

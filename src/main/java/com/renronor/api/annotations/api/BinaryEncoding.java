package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.basic.NoopByteCodec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker on a binary data object for additional encoding required on component level.<br/>
 * The default locator in finding a codec does the following:<br/>
 * <ol>
 * <li>Analysing a class annotation present on the requesting/owning class
 * <li>Analyzing a package annotations present in the packages the class belongs to
 * <li>Analyzing the default codecs in the given server module.
 * </ol>
 * <br/>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Since("1.5.5")
public @interface BinaryEncoding {
  /**
   * The codec must take and return byte[]. NoopByteCodec is used when the annotation is present
   * without a value. Class lookup comes before package and module codecs.
   */
  Class<? extends Codec<byte[], byte[]>> value() default NoopByteCodec.class;
}

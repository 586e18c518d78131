package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.response.ByteArraySerializationCodec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker on a binary data class, what is serialized into the backed.<br/>
 * The annotation define the serializer/deserializer class
 * to use in this case to serialize the object into byte[] data.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Since("1.5.5")
public @interface BinarySerializer {
  /**
   * rawtypes is suppressed because Codec has no type arguments here. Any Codec subclass compiles,
   * and its generic types are not checked at compile time.
   */
  @SuppressWarnings({"rawtypes"})
  Class<? extends Codec> value() default ByteArraySerializationCodec.class;
}

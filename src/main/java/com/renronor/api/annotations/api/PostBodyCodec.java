package com.renronor.api.annotations.api;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.impl.BasicNameValuePair;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Marker on a class for forced encoding of a post body in an HTTP post.
 * The default locator in finding a codec does the following:<br/>
 * <ol>
 * <li>Analysing a class annotation present on the requesting/owning class
 * <li>Analyzing a package annotations present in the packages the class belongs to
 * <li>Analyzing the default codecs in the given server module.
 * </ol>
 * <b>Note:</b> Use the codec provided in the value parameter only if there is no other option!<br/>
 * The given codec may define a transport encoding for an
 * rest api object client. This activates a default de-serializing on the api client like Volley for android or RestTemplate
 * for java projects on the server side. For any other client (e.g. pure java client) this annotation is with effect.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Since("1.5.5")
public @interface PostBodyCodec {
    /**
     * The codec must turn the List of BasicNameValuePair into a String. PostBodyByteCodec produces
     * byte[] instead. Required, with no default. The type doc limits its use to cases with no
     * other option.
     */
    Class<? extends Codec<List<BasicNameValuePair>, String>> value();
}

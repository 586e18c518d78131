package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

import java.lang.annotation.Annotation;

/**
 * For Reflection
 *@since 1.3.11
 */
@Since("1.3.11")
public interface AnnotationProvider {

    <V extends Annotation> V getAnnotation(Class<V> clazz);
    
}

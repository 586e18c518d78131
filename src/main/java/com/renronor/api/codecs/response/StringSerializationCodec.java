/*
 * Converts objects to and from JSON strings with the shared GsonHelper instance, decoding into
 * genericType.
 */
package com.renronor.api.codecs.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.utils.GsonHelper;
import com.renronor.util.ReflectionUtils;

import java.lang.reflect.Type;

@Since("1.0")
public class StringSerializationCodec<T> implements SerializationCodec<T,String> {

    protected Type genericType = ReflectionUtils.getFirstGenericSuperclassTypeParameter(getClass());

    /**
     * Replaces the type derived from the runtime class; only decode uses it, so call this before
     * decoding.
     */
    public void specifyResultType(Type resultType) {
        this.genericType = resultType;
    }

    @Override
    public T decode(String value) throws ApiException {
        return GsonHelper.getInstance().fromJson(value, genericType);
    }

    @Override
    public String encode(T value) throws ApiException {
        return GsonHelper.getInstance().toJson(value);
    }
}

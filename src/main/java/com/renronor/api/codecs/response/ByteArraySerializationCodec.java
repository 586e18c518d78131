/*
 * Converts objects to and from UTF-8 JSON bytes through the shared GsonHelper instance; decoding
 * targets genericType, which each constructor sets.
 */
package com.renronor.api.codecs.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.utils.GsonHelper;
import com.renronor.api.utils.StringUtils;
import com.renronor.util.ReflectionUtils;

import java.lang.reflect.Type;

@Since("1.0")
public class ByteArraySerializationCodec<T> implements SerializationCodec<T,byte[]> {

    protected Type genericType = null;

    public ByteArraySerializationCodec() {
        // Derives the decode type from the runtime class via ReflectionUtils; the other
        // constructor lets callers give it directly.
        this.genericType = ReflectionUtils.getFirstGenericSuperclassTypeParameter(getClass());
    }

    public ByteArraySerializationCodec(Type specificType) {
        this.genericType = specificType;
    }

    @Override
    public T decode(byte[] value) throws ApiException {
        return GsonHelper.getInstance().fromJson(StringUtils.getUtf8String(value), genericType);
    }

    @Override
    public byte[] encode(T value) throws ApiException {
        // Encoding does not consult genericType; Gson serializes from the value's own runtime
        // class.
        return StringUtils.getUtf8Bytes(GsonHelper.getInstance().toJson(value));
    }
}

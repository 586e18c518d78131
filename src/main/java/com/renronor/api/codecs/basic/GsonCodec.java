/*
 * Converts values to and from JSON text through the shared GsonHelper instance, using genericType
 * as the target type when decoding.
 */
package com.renronor.api.codecs.basic;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.response.StringSerializationCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.utils.GsonHelper;

import java.lang.reflect.Type;

/**
 * GSON编码器。
 * 
 * @param <T>
 *            编解码类型
 *            
 * @since 1.0
 */
@Since("1.0")
public class GsonCodec<T> extends StringSerializationCodec<T> {

	/**
	 * Default constructor.
	 */
	public GsonCodec() {
	}

	/**
	 * Records the type that decode passes to fromJson, which can be a parameterized type rather
	 * than a plain class.
	 */
	public GsonCodec(Type type) {
		genericType = type;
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

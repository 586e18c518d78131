/*
 * JSON conversion contract: parse by Type or by Class, write any object, and register serializer
 * classes for interface types, one at a time or from a map.
 */
package com.renronor.util.interfaces;

import java.lang.reflect.Type;
import java.util.Map;

public interface JsonUtil {

	public <T> T fromJson(String json, Type type) throws Exception;

	public <T> T fromJson(String json, Class<T> classOfT) throws Exception;

	public String toJson(final Object target);
	
	public <T> void registerSerializer(Class<? super T> interfaceType, Class<? extends T> serializer);
	
	public void registerSerializer(final Map<Class, Class> serializers);
}

/*
 * Implements JsonUtil on top of Gson. Each call uses this instance's own Gson once one has been
 * built, and otherwise uses the shared instance from GsonUtil.Gson().
 */
package com.renronor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.renronor.util.interfaces.JsonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonImpl implements JsonUtil {

	/**
	 * Stays null until a constructor or registerSerializer builds a dedicated instance.
	 */
	private Gson gson = null;

	public GsonImpl() {
	}

	public GsonImpl(Map<Class, Class> serializers) {
		registerSerializer(serializers);
	}

	private Gson currentGson() {
		return gson != null ? gson : GsonUtil.Gson();
	}
	
	/**
	 * Builds a dedicated Gson from GsonUtil's date settings together with the given serializers
	 * and deserializers.
	 */
	public GsonImpl(Map<Class, JsonSerializer> serializers,
			Map<Class, JsonDeserializer> deserializers) {
		gson = GsonUtil.createWith(
				GsonUtil.buildWithDate(new GsonBuilder()), serializers, deserializers);
	}

	@Override
	public <T> T fromJson(String json, Type type) throws Exception {
		return currentGson().fromJson(json, type);
	}
	
	@Override
	public <T> T fromJson(String json, Class<T> type) throws Exception {
		return currentGson().fromJson(json, type);
	}

	@Override
	public String toJson(Object object) {
		return currentGson().toJson(object);
	}

	@Override
	public <T> void registerSerializer(Class<? super T> baseClass,
			Class<? extends T> subClass) {
		Map<Class, Class> map = new HashMap<Class, Class>();
		map.put(baseClass, subClass);
		registerSerializer(map);
	}

	@Override
	public void registerSerializer(Map<Class, Class> serializers) {
		if (serializers != null) {
			gson = GsonUtil.createWith(
					GsonUtil.buildWithDate(new GsonBuilder()), serializers);	
		}
	}

	

}

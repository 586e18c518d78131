/*
 * Builds and hands out shared Gson instances that write java.util.Date as epoch milliseconds and,
 * in the byte variants, byte arrays as Base64 strings. The four static adapters are registered
 * onto a caller's GsonBuilder by buildWithDate and buildWithByteArray, and the createWith
 * overloads add them plus per-class adapters before creating a Gson. Static fields hold the ready
 * instances. Gson(Map) replaces gson and byteRawGson in place, so callers that fetched them
 * earlier keep the older instance. parseCollection and parseObject parse through the current gson
 * and turn failures into logged, skipped or null results.
 */
package com.renronor.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renronor.common.base64.Base64;
import com.renronor.log.Log;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GsonUtil {

	/**
	 * Writes a Date as a JSON number of milliseconds since the epoch, e.g. new Date(1000) becomes
	 * 1000.
	 */
	private static final JsonSerializer<Date> DATE_SERIALIZER = new JsonSerializer<Date>() {
		@Override
		public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
			if (src == null) {
				return null;
			}
			return new JsonPrimitive(src.getTime());
		}
	};

	/**
	 * Reverses DATE_SERIALIZER. The element is read with getAsLong, so a numeric string such as
	 * "1000" is accepted as well, while non-numeric text makes the parse throw.
	 */
	private static final JsonDeserializer<Date> DATE_DESERIALIZER = new JsonDeserializer<Date>() {
		@Override
		public Date deserialize(JsonElement json, Type typeOfT,
								JsonDeserializationContext context) throws JsonParseException {
			if (json == null) {
				return null;
			}
			return new Date(json.getAsLong());
		}
	};

	/**
	 * Stores a byte array as one Base64 string instead of Gson's default JSON array of numbers.
	 */
	private static final JsonSerializer<byte[]> BYTE_SERIALIZER = new JsonSerializer<byte[]>() {
		@Override
		public JsonElement serialize(byte[] bytes, Type typeOfSrc, JsonSerializationContext context) {
			if (bytes == null) {
				return null;
			}
			return new JsonPrimitive(Base64.encodeBase64String(bytes));
		}
	};

	/**
	 * Decodes the Base64 text written by BYTE_SERIALIZER back into bytes.
	 */
	private static final JsonDeserializer<byte[]> BYTE_DESERIALIZER = new JsonDeserializer<byte[]>() {
		@Override
		public byte[] deserialize(JsonElement json, Type typeOfT,JsonDeserializationContext context) throws JsonParseException {
			if (json == null) {
				return null;
			}
			return Base64.decodeBase64(json.getAsString());
		}
	};

	/**
	 * Shared default instance. Gson(Map) may replace it, and the mapped deserializers built in
	 * createWith read this field at call time, not at build time.
	 */
	static Gson gson = buildWithDate(new GsonBuilder()).create();

	/**
	 * Built the same way as gson but never reassigned, so mapped serializers that delegate to it
	 * write through reflection without any class mappings.
	 */
	static Gson dateGson = buildWithDate(new GsonBuilder()).create();

	/**
	 * Has no Date or byte adapters; it only adds GsonPOJOExclusionStrategy on the serialization
	 * side.
	 */
	private static final Gson plainGson = new GsonBuilder().addSerializationExclusionStrategy(new GsonPOJOExclusionStrategy()).create();

	private static Gson byteRawGson = buildWithByteArray(new GsonBuilder()).create();

	private static Gson byteDateGson = buildWithByteArray(buildWithDate(new GsonBuilder())).create();

	/**
	 * Mappings accumulate here across every Gson(Map) call, so each rebuild includes all earlier
	 * mappings plus the new ones. A repeated key takes the latest target class.
	 */
	private static ConcurrentHashMap<Class, Class> classMappings = new ConcurrentHashMap<>();

	/**
	 * For each model class, serialization goes through dateGson, and deserialization reads the
	 * JSON as the mapped class through the current gson. For example, mapping Foo to FooImpl lets
	 * a field declared as Foo be filled with a FooImpl. A null mapping yields a Gson with only the
	 * Date adapters added.
	 */
	public static Gson createWith(GsonBuilder builder, final Map<Class, Class> mapping) {
		builder.registerTypeAdapter(Date.class, DATE_SERIALIZER);
		builder.registerTypeAdapter(Date.class, DATE_DESERIALIZER);

		if (mapping != null) {
			for (Class model : mapping.keySet()) {
				final Class value = mapping.get(model);

				builder.registerTypeAdapter(model, new JsonSerializer() {
					@Override
					public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
						return dateGson.toJsonTree(src);
					}
				});
				builder.registerTypeAdapter(model, new JsonDeserializer() {
					@Override
					public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
						return gson.fromJson(json, value);
					}
				});
			}
		}
		return builder.create();
	}

	/**
	 * H.safe treats null maps as empty, which leaves only the Date adapters registered.
	 */
	public static Gson createWith(GsonBuilder builder, Map<Class, JsonSerializer> serializerMapping, Map<Class, JsonDeserializer> deserializerMapping) {
		builder.registerTypeAdapter(Date.class, DATE_SERIALIZER);
		builder.registerTypeAdapter(Date.class, DATE_DESERIALIZER);

		for (Class type : H.safe(serializerMapping).keySet()) {
			builder.registerTypeAdapter(type, serializerMapping.get(type));
		}
		for (Class type : H.safe(deserializerMapping).keySet()) {
			builder.registerTypeAdapter(type, deserializerMapping.get(type));
		}

		return builder.create();
	}

	public static GsonBuilder buildWithDate(GsonBuilder builder) {
		return builder.registerTypeAdapter(Date.class, DATE_SERIALIZER).registerTypeAdapter(Date.class, DATE_DESERIALIZER);
	}

	public static GsonBuilder buildWithByteArray(GsonBuilder builder) {
		return builder.registerTypeAdapter(byte[].class, BYTE_SERIALIZER).registerTypeAdapter(byte[].class, BYTE_DESERIALIZER);
	}

	public static Gson Gson() {
		return gson;
	}

	/**
	 * A null or empty mapping returns the current gson without rebuilding. Otherwise both gson and
	 * byteRawGson are rebuilt from all accumulated mappings, and createWith also gives the byte
	 * builder the Date adapters.
	 */
	public static Gson Gson(Map<Class, Class> mapping) {
		if (mapping == null || mapping.size() == 0) {
			return gson;
		}

		classMappings.putAll(mapping);
		GsonBuilder dateBuilder = buildWithDate(new GsonBuilder());
		GsonBuilder byteBuilder = buildWithByteArray(new GsonBuilder());

		gson = createWith(dateBuilder, classMappings);
		byteRawGson = createWith(byteBuilder, classMappings);
		return gson;
	}

	/**
	 * Builds a new Gson on every call and changes no shared field.
	 */
	public static Gson Gson(Map<Class, JsonSerializer> serializerMapping, Map<Class, JsonDeserializer> deserializerMapping) {
		GsonBuilder builder = buildWithDate(new GsonBuilder());
		return createWith(builder, serializerMapping, deserializerMapping);
	}

	public static Gson PlainGson() {
		return plainGson;
	}

	public static Gson ByteRawGson() {
		return byteRawGson;
	}

	public static Gson ByteDateGson() {
		return byteDateGson;
	}

	/**
	 * Each string is parsed on its own, and one that fails is logged and left out. The result can
	 * therefore be shorter than the input, with indices that need not match. The collection itself
	 * must not be null.
	 */
	public static <T> List<T> parseCollection(Collection<String> collection, Type type) {
		List<T> aList = H.list();
		for (String str : collection) {
			try {
				T item = GsonUtil.gson.fromJson(str, type);
				aList.add(item);
			} catch (Exception e) {
				Log.error("JSON Parse Failed", e);
 			}
		}
		return aList;
	}

	/**
	 * Returns null both when parsing fails, which is logged, and when Gson itself yields null.
	 */
	public static <T> T parseObject(String json, Type type) {
		T item = null;
		try {
			item = Gson().fromJson(json, type);
		} catch (Exception e) {
			item = null;
			Log.error("JSON Parse Failed", e);
		}
		return item;
	}
}

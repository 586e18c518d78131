/*
 * Singleton JsonUtil facade that forwards every call to the JsonUtil installed in BasicClientEnv
 * through setHelper, and throws JsonProviderNotFoundException when none is installed. Strings
 * short-circuit both ways: fromJson with a String target returns the input and toJson of a String
 * returns it as is, so such text is never parsed or quoted. Any failure inside the delegate's
 * fromJson becomes JsonParseFailedException, and its trace is printed only when debug logging is
 * on.
 */
package com.renronor.api.utils;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.response.JsonParseFailedException;
import com.renronor.api.exceptions.runtime.JsonProviderNotFoundException;
import com.renronor.api.models.BasicClientEnv;
import com.renronor.log.Log;
import com.renronor.util.interfaces.JsonUtil;

import java.lang.reflect.Type;
import java.util.Map;

@Since(value = "1.0")
public class GsonHelper implements JsonUtil {

	/**
	 * Holds no state of its own; the implementation is looked up on every call, so a later
	 * setHelper also affects references obtained earlier.
	 */
	private static GsonHelper instance = new GsonHelper();

	public static GsonHelper getInstance() {
		return instance;
	}


	public static void setHelper(JsonUtil helper)
	{
		BasicClientEnv.setJsonImpl(helper);
	}

	private void checkImpl() {
		if (BasicClientEnv.getJsonImpl() == null) {
			throw new JsonProviderNotFoundException();
		}
	}

	private JsonUtil getImpl() {
		checkImpl();
		return BasicClientEnv.getJsonImpl();
	}

	@Override
	public <T> T fromJson(String value, Type typeOfT) throws ResponseException {
		checkImpl();
		// Identity check: only the String class itself skips parsing, and the raw text is returned
		// cast to T.
		if(typeOfT == String.class)
		{
			//noinspection unchecked
			return (T) value;
		}
		else
		{
			T result;
			try
			{
				// Whatever the delegate throws, checked or unchecked, is replaced by
				// JsonParseFailedException, and the cause is not attached.
				result = BasicClientEnv.getJsonImpl().fromJson(value, typeOfT);
			} catch (Exception e)
			{
				if (Log.isDebugEnabled()) e.printStackTrace();
				throw new JsonParseFailedException();
			}

			return result;
		}
	}

	@Override
	public <T> T fromJson(String value, Class<T> tClass) throws ResponseException {
		checkImpl();
		if(tClass == String.class)
		{
			//noinspection unchecked
			return (T) value;
		}
		else
		{
			T result;
			try
			{
				result = BasicClientEnv.getJsonImpl().fromJson(value, tClass);
			} catch (Exception e)
			{
				if (Log.isDebugEnabled()) e.printStackTrace();
				throw new JsonParseFailedException();
			}
			return result;
		}
	}

	@Override
	public String toJson(Object src) {
		checkImpl();
		// A String goes out raw, e.g. abc rather than "abc" in quotes.
		if (src instanceof String)
		{
			return (String) src;
		}
		return BasicClientEnv.getJsonImpl().toJson(src);
	}

	@Override
	public <T> void registerSerializer(Class<? super T> interfType,
			Class<? extends T> implType) {
		// getImpl runs the provider check before forwarding.
		getImpl().registerSerializer(interfType, implType);
	}

	@Override
	public void registerSerializer(Map<Class, Class> interfImplMap) {
		getImpl().registerSerializer(interfImplMap);
	}
}

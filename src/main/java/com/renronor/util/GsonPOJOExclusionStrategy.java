/*
 * A Gson exclusion strategy that leaves out every field whose declared type is a Map or a List, or
 * a subtype of either, and every class of those kinds, so only the other fields are written or
 * read.
 */
package com.renronor.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.List;
import java.util.Map;

public class GsonPOJOExclusionStrategy implements ExclusionStrategy {

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		Class<?> declaredClass = f.getDeclaredClass();
		return shouldSkipClass(declaredClass);
	}

	@Override
	public boolean shouldSkipClass(Class<?> cls) {
		return (Map.class.isAssignableFrom(cls) ||
				List.class.isAssignableFrom(cls));
	}
	
	
	
}

/*
 * Null checks that throw AssertionFailedException, an ApiException, instead of letting a null flow
 * on.
 */
package com.renronor.api.utils;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.AssertionFailedException;

import java.util.List;

@Since(value = "1.0")
public class Assertions {

	public static <T> T	assertNotNull(T object) throws ApiException
	{
		if (object != null)
		{
			return object;
		}
		throw new AssertionFailedException();
	}


	public static <T> List<T> listRemoveNull(List<T> list) throws ApiException
	{
		// Each remove call drops one null, and the loop repeats until none is left, so the list
		// must be mutable and is changed in place.
		assertNotNull(list);
		while(list.remove(null));
		return list;
	}

}

/*
 * Builds the parts of an HTTP request: the target host, query strings and multipart/form-data
 * bodies. getTarget starts from the class-level host built by ConfigUtils and lets the descriptor
 * itself, applied as a ServerConfig, override it last. capParam turns a parameter value of any
 * runtime type into a string name/value pair. Those pairs feed joinNameValuePairs, or
 * joinNameValuePairsFormData, which packs each pair and each file into a part that opens with the
 * boundary line and concatenates all the parts into one byte array.
 */
package com.renronor.api.utils;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.request.InvalidServerConfigException;
import com.renronor.api.impl.BasicNameValuePair;
import com.renronor.api.models.FileDescriptor;
import com.renronor.api.models.FileHolder;
import com.renronor.api.models.HttpHost;
import com.renronor.util.H;
import com.renronor.util.Str;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Since(value = "1.0")
public class HttpUtils {



	/**
	 * The descriptor's own settings are applied after the annotations and the global config, so
	 * they win. scanServerConfig returns either a copy or a host that is not cached, so changing
	 * it here leaves the cache intact. InvalidServerConfigException is thrown when check() fails.
	 */
	public static HttpHost getTarget(ApiDescriptor<?> descriptor) throws ApiException {

		HttpHost httpHost = ConfigUtils.scanServerConfig(descriptor.getClass());
		ConfigUtils.applyConfig(descriptor, httpHost);
		if (httpHost.check()) {
			return httpHost;
		} else {
			throw new InvalidServerConfigException();
		}
	}

	public static String joinNameValuePairs(List<BasicNameValuePair> nameValuePairs) {
		List<String> params = new ArrayList<>();
		for (BasicNameValuePair nameValuePair : nameValuePairs) {
			try {
				// Only the name is URL-encoded; the value is appended as given, e.g. name "a b"
				// with value 1 gives a+b=1. If UTF-8 were refused, the pair would be dropped
				// silently.
				params.add(java.net.URLEncoder.encode(nameValuePair.getName(), "UTF-8") + "=" + nameValuePair.getValue());
			} catch (UnsupportedEncodingException ignored) {

			}
		}
		// Pairs are joined with &, e.g. a+b=1&c=2; an empty list gives an empty string.
		return Str.join(params.toArray(new String[]{}), "&");
	}


	/**
	 * Plain pairs come first, followed by every file of each key in the map's iteration order; a
	 * null list, a null map, a null holder or a null file list adds nothing.
	 */
	public static byte[] joinNameValuePairsFormData(String boundary, List<BasicNameValuePair> nameValuePairs, Map<String, FileHolder> files)
	{
		List<byte[]> bytes = new ArrayList<>();
		// The boundary is passed without its leading dashes; e.g. xyz yields --xyz at the start of
		// each part.
		boundary = DOUBLE_DASH + boundary;
		if (nameValuePairs != null)
		{
			for (BasicNameValuePair nameValuePair : nameValuePairs)
			{
				bytes.add(packNormalParamFormData(boundary, nameValuePair));
			}
		}

		if (files != null)
		{
			for (String key:files.keySet())
			{
				FileHolder holder = files.get(key);
				if (holder != null && holder.getFiles() != null)
				{
					for (FileDescriptor descriptor:holder.getFiles())
					{
						if(descriptor.isBinaryFile())
						{
							bytes.add(packBinaryFileFormData(boundary, key, descriptor));
						}
						else
						{
							bytes.add(packTextFileFormData(boundary, key, descriptor));
						}
					}
				}
			}
		}
		// The closing delimiter is the part delimiter (boundary already starts with --) plus --.
		String ending = boundary +
				DOUBLE_DASH + CRLF;
		bytes.add(ending.getBytes());
		// Lengths are summed first so a single array is allocated and each part is copied at its
		// running offset; e.g. parts of 10 and 6 bytes give 16 bytes, with the second part
		// starting at index 10.
		int totalLength = 0;
		for (byte[] part: bytes)
		{
			totalLength += part.length;
		}
		byte[] total = new byte[totalLength];
		int idx = 0;
		for (byte[] part: bytes)
		{
			System.arraycopy(part, 0, total, idx, part.length);
			idx += part.length;
		}

		return total;
	}

	/**
	 * Multipart headers and part ends use CR LF line breaks, and a blank line separates the
	 * headers from the body.
	 */
	private static final String CRLF = "\r\n";
	private static final String DOUBLE_DASH = "--";

	/**
	 * A part holds the delimiter, a Content-Disposition naming the field, a text/plain UTF-8 type,
	 * a blank line and the value, and ends with CR LF; the whole part is encoded as UTF-8.
	 */
	private static byte[] packNormalParamFormData(String boundary, BasicNameValuePair nameValuePair)
	{
		String value =
		boundary + CRLF +
		"Content-Disposition: form-data; name=\"" + nameValuePair.getName() + "\"" +
		CRLF +
		"Content-Type: text/plain; charset=utf-8" +
		CRLF +
		CRLF +
		nameValuePair.getValue() +
		CRLF;
		return value.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The file name is URL-encoded for the filename parameter; the file content is copied after
	 * the header without conversion.
	 */
	private static byte[] packTextFileFormData(String boundary, String param, FileDescriptor file)
	{
		String fileName;
		try
		{
			fileName = URLEncoder.encode(file.getFileName(), "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException("Encoding of UTF-8 Not Supported");
		}

		String header =
		boundary + CRLF +
		"Content-Disposition: form-data; name=\"" + param + "\"; filename=\"" + fileName +  "\"" +
		CRLF +
		"Content-Type: text/plain; charset=utf-8" +
		CRLF +
		CRLF;

		byte[] bytes = header.getBytes();

		// The extra 2 bytes hold the CR LF that closes the part, written into the last two slots.
		byte[] result = new byte[bytes.length + file.getContent().length + 2];

		System.arraycopy(bytes, 0, result, 0, bytes.length);
		System.arraycopy(file.getContent(), 0, result, bytes.length, file.getContent().length);
		result[result.length - 2] = (byte) 0x0D;
		result[result.length - 1] = (byte) 0x0A;

		return  result;
	}

	/**
	 * Same layout as a text part, but the Content-Type comes from
	 * URLConnection.guessContentTypeFromName, which returns null for names it does not know, with
	 * application/octet-stream passed alongside it. A Content-Transfer-Encoding: binary header is
	 * also added.
	 */
	private static byte[] packBinaryFileFormData(String boundary, String param, FileDescriptor file)
	{
		String fileName;
		try
		{
			fileName = URLEncoder.encode(file.getFileName(), "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException("Encoding of UTF-8 Not Supported");
		}

		String header =
		boundary + CRLF +
		"Content-Disposition: form-data; name=\"" + param + "\"; filename=\"" + fileName +  "\"" +
		CRLF +
		"Content-Type: " + H.prefer(URLConnection.guessContentTypeFromName(file.getFileName()), "application/octet-stream") +
		CRLF +
		"Content-Transfer-Encoding: binary" +
		CRLF +
		CRLF;

		byte[] bytes = header.getBytes();

		byte[] result = new byte[bytes.length + file.getContent().length + 2];

		System.arraycopy(bytes, 0, result, 0, bytes.length);
		System.arraycopy(file.getContent(), 0, result, bytes.length, file.getContent().length);
		result[result.length - 2] = (byte) 0x0D;
		result[result.length - 1] = (byte) 0x0A;

		return  result;
	}

	/**
	 * A null value adds no pair. Other values are dispatched by runtime class: numbers and
	 * booleans are turned into text, a Date becomes its epoch milliseconds (Date(0) gives 0), a
	 * Collection becomes a bracketed list, and any other object becomes GsonHelper JSON.
	 */
	public static void capParam(List<BasicNameValuePair> nameValuePairs, String key, Object val)
	{
		if(val == null)
		{
			return;
		}
		Class<?> clazz = val.getClass();
		if(clazz == int.class || clazz == Integer.class)
		{
			// The cast unboxes to a primitive, so the call resolves to the private int overload
			// rather than back to this Object method; the casts below work the same way.
			capParam(nameValuePairs, key, (int)val);
		}
		else
		if(clazz == double.class || clazz == Double.class)
		{
			capParam(nameValuePairs, key, (double)val);
		}
		else
		if(clazz == long.class || clazz == Long.class)
		{
			capParam(nameValuePairs, key, (long)val);
		}
		else
		if(clazz == float.class || clazz == Float.class)
		{
			capParam(nameValuePairs, key, (float)val);
		}
		else
		if(clazz == boolean.class || clazz == Boolean.class)
		{
			capParam(nameValuePairs, key, (boolean) val);
		}
		else
		if(clazz == String.class)
		{
			capParam(nameValuePairs, key, (String)val);
		}
		else
		if(val instanceof Collection)
		{
			capParam(nameValuePairs, key, (Collection<?>)val);
		}
		else
		if(val instanceof Date)
		{
			// getTime returns a long, so the long overload formats it.
			capParam(nameValuePairs, key, ((Date)val).getTime());
		}
		else
		{
			capParam(nameValuePairs, key, GsonHelper.getInstance().toJson(val));
		}
	}

	private static void capParam(List<BasicNameValuePair> nameValuePairs, String key, int val)
	{
		// String concatenation gives Java's decimal form, e.g. 1.5 or true.
		nameValuePairs.add(new BasicNameValuePair(key, val + ""));
	}

	private static void capParam(List<BasicNameValuePair> nameValuePairs, String key, double val)
	{
		nameValuePairs.add(new BasicNameValuePair(key, val + ""));
	}

	private static void capParam(List<BasicNameValuePair> nameValuePairs, String key, long val)
	{
		nameValuePairs.add(new BasicNameValuePair(key, val + ""));
	}

	private static void capParam(List<BasicNameValuePair> nameValuePairs, String key, float val)
	{
		nameValuePairs.add(new BasicNameValuePair(key, val + ""));
	}

	private static void capParam(List<BasicNameValuePair> nameValuePairs, String key, boolean val)
	{
		nameValuePairs.add(new BasicNameValuePair(key, val + ""));
	}

	private static void capParam(List<BasicNameValuePair> nameValuePairs, String key, String val)
	{
		nameValuePairs.add(new BasicNameValuePair(key, val + ""));
	}

	/**
	 * Each element goes through GsonHelper, which returns strings unchanged, so ["x","y"] becomes
	 * [x,y] with no quotes; the elements are joined with commas inside brackets, in iteration
	 * order.
	 */
	private static void capParam(List<BasicNameValuePair> nameValuePairs, String key, Collection<?> val)
	{
		if(val != null)
		{
			String args[] = new String[val.size()];
			int i = 0;
			for (Object obj : val)
			{
				args[i++] = GsonHelper.getInstance().toJson(obj);
			}
			nameValuePairs.add(new BasicNameValuePair(key, "[" + Str.join(args, ",") + "]"));
		}
	}
}

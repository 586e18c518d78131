/*
 * Reflects once, in the constructor, over a descriptor class and its @ApiAnnotated superclasses to
 * build its parameter table, HTTP method, body codecs and response codecs. On the sending side it
 * turns a descriptor instance into a URL, a query string and a post body, and decodes response
 * text or bytes into T. On the receiving side it writes incoming query, post, body and file values
 * into a descriptor's fields, validates them and encodes a result. The parameter maps, existence
 * list and radio groups are filled during construction and only read afterwards, and
 * applyParameters fills fields before it runs its checks.
 */
package com.renronor.api;

import com.renronor.api.annotations.NoParam;
import com.renronor.api.annotations.NotParameter;
import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.AcceptNonVersioned;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.Async;
import com.renronor.api.annotations.api.BinaryEncoding;
import com.renronor.api.annotations.api.BinarySerializer;
import com.renronor.api.annotations.api.InjectedWarningGenerators;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.annotations.api.Nullable;
import com.renronor.api.annotations.api.PostBodyByteCodec;
import com.renronor.api.annotations.api.PostBodyCodec;
import com.renronor.api.annotations.api.ResponseEncoding;
import com.renronor.api.annotations.param.DecimalFormatted;
import com.renronor.api.annotations.param.NotNull;
import com.renronor.api.annotations.param.PayloadDataEncoding;
import com.renronor.api.annotations.param.PayloadEncoding;
import com.renronor.api.annotations.param.PayloadEncodingIndex;
import com.renronor.api.annotations.param.PayloadSerializer;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.annotations.param.Posted;
import com.renronor.api.annotations.param.SimpleDateFormatted;
import com.renronor.api.annotations.param.StringLength;
import com.renronor.api.codecs.AmbiguousCodec;
import com.renronor.api.codecs.ApiCodecBaseExtension;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.PayloadCodec;
import com.renronor.api.codecs.basic.GsonCodec;
import com.renronor.api.codecs.response.ByteArraySerializationCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.exceptions.LightException;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.internal.NotAnApiException;
import com.renronor.api.exceptions.request.EmptyResponseException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.exceptions.response.InvalidVersionNumberException;
import com.renronor.api.exceptions.response.JsonParseFailedException;
import com.renronor.api.exceptions.response.ParameterFormatMismatchException;
import com.renronor.api.exceptions.response.ParameterNotFoundException;
import com.renronor.api.exceptions.response.ParameterValueCannotBeException;
import com.renronor.api.exceptions.response.RadioGroupMemberNotFoundException;
import com.renronor.api.exceptions.response.UnrecognizedResponseException;
import com.renronor.api.exceptions.runtime.JsonProviderNotFoundException;
import com.renronor.api.exceptions.warning.ParamDeprecationWarning;
import com.renronor.api.impl.ApiHttpRequest;
import com.renronor.api.impl.BasicNameValuePair;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.AnnotationProvider;
import com.renronor.api.interfaces.ParamExistence;
import com.renronor.api.interfaces.ResponseBytesCodec;
import com.renronor.api.interfaces.ResponseStringCodec;
import com.renronor.api.interfaces.WarningGenerator;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.ApiSmVersion;
import com.renronor.api.models.ClientContext;
import com.renronor.api.models.FileHolder;
import com.renronor.api.models.InstanceCache;
import com.renronor.api.models.ParamDescriptor;
import com.renronor.api.models.ParamGroup;
import com.renronor.api.models.Versionable;
import com.renronor.api.types.ConfigItem;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;
import com.renronor.api.types.ResponseType;
import com.renronor.api.utils.GsonHelper;
import com.renronor.api.utils.HttpUtils;
import com.renronor.api.utils.ReflectionHelper;
import com.renronor.api.utils.StringUtils;
import com.renronor.log.Log;
import com.renronor.util.Ambiguous;
import com.renronor.util.ByteStyle;
import com.renronor.util.H;
import com.renronor.util.ReflectionUtils;
import com.renronor.util.impl.OnBiSafe;
import com.renronor.util.interfaces.OnBi;

import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Constructor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance describes one descriptor class; T is the response type taken from that class's
 * first generic superclass type parameter.
 */
@Since("1.0")
public class ApiParamDescriptor<T> extends Versionable implements AnnotationProvider
{
	/**
	 * Path resolved from the class alone, with no instance; it is set to an empty string when the
	 * helper returns null.
	 */
	private String url;
	/**
	 * Holds each field without a policy group plus one ParamGroup for each policy group;
	 * checkParameterExistence runs satisfyParam on every entry.
	 */
	private final List<ParamExistence> paramExistences;
	/**
	 * Keyed by a field's identifier and also by each of its other alternative names, so one
	 * descriptor can sit under several keys.
	 */
	private final Map<String, ParamDescriptor> paramDescriptorMap;
	/**
	 * Exactly one entry per scanned field, without alias duplicates; validation and full-body
	 * filling walk this list.
	 */
	private final List<ParamDescriptor> realParamDescriptors;
	/**
	 * Radio group name to its OPTIONAL members; at least one member must be satisfied and present
	 * in a request.
	 */
	private final Map<String, List<ParamExistence>> radioGroups;

	/**
	 * Drives the default serializers, nullable() for Void, and the raw String and byte[] short
	 * cuts when parsing.
	 */
	private final Type targetType;

	/**
	 * The response fields below are set by collectParameterTypes; later classes in the hierarchy
	 * overwrite values set by earlier ones.
	 */
	private ResponseType responseType = null;
	private PayloadCodec resultCodec = null;
	private Codec<T, String> resultSerializer = null;
	private Codec<byte[], byte[]> resultBinaryCodec = null;
	private Codec<T, byte[]> resultBinarySerializer = null;
	/**
	 * True when a binary annotation sits on a class at least as deep as the last text-encoding
	 * annotation; see collectParameterTypes.
	 */
	private boolean binaryPrior = false;
	private AmbiguousCodec payloadDataCodec = null;

	private final Class<? extends ApiDescriptor<T>> baseClass;
	/**
	 * Merged class annotations, in which a subclass's annotation replaces a superclass annotation
	 * of the same type.
	 */
	private final Map<Class<? extends Annotation>, Annotation> annotationMap;

	private final Codec<List<BasicNameValuePair>, String> bodyCodec;
	private final Codec<List<BasicNameValuePair>, byte[]> bodyByteCodec;
	private final HttpMethod httpMethod;

	private final boolean acceptNonVersioned;
	/**
	 * Null rather than empty when no generator could be obtained.
	 */
	private final List<WarningGenerator<T>> warningGenerators;

	/**
	 * Set when any field holds file content; generatePostBody then builds multipart/form-data
	 * instead of a urlencoded body.
	 */
	private boolean containsFileContent = false;

	private Set<HttpMethod> availableMethods = new HashSet<>();
	private boolean shouldAsync = false;

	@SuppressWarnings("unchecked")
	public ApiParamDescriptor(Class<? extends ApiDescriptor<T>> aClass)
	{
		baseClass = aClass;
		paramExistences = new ArrayList<>();
		paramDescriptorMap = new HashMap<>();
		realParamDescriptors = new ArrayList<>();
		radioGroups = new HashMap<>();

		url = ReflectionHelper.getApiSignificantUrlPath(null, aClass);

		if (url == null)
		{
			url = "";
		}

		// Walks up from the given class, keeping the class itself and each @ApiAnnotated ancestor
		// and stopping before ApiHttpRequest; ancestors without the annotation are passed through,
		// not kept.
		List<Class> classList = new ArrayList<>();

		classList.add(aClass);
		Class currentClass = aClass;
		while ((currentClass = currentClass.getSuperclass()) != null && currentClass != ApiHttpRequest.class)
		{
			if (currentClass.isAnnotationPresent(ApiAnnotated.class))
				classList.add(currentClass);
		}

		// Puts the topmost ancestor first and the given class last, so in both annotation
		// collection and codec scanning the most derived class is applied last and wins.
		Collections.reverse(classList);

		//set the field to the value of the actual response type (eg. first generic super class type parameter)
		targetType = ReflectionUtils.getFirstGenericSuperclassTypeParameter(aClass);

		// The order matters: annotationMap must exist before every getAnnotation-based collector,
		// and the parameter map must be filled before getStrongestMethod looks for @Posted fields.
		annotationMap = collectClassAnnotations(classList);
		shouldAsync = collectShouldAsync(annotationMap);
		collectParameterTypes(classList);
		bodyCodec = collectBodyCodec();
		bodyByteCodec = collectBodyByteCodec();
		httpMethod = getStrongestMethod();
		collectHttpMethods();
		acceptNonVersioned = collectAcceptNonVersioned();
		warningGenerators = collectWarningGenerators();

		// A failure here is only printed, so construction still completes with every field
		// collected above.
		try
		{
			fillInAnnotations(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getUrl()
	{
		return url;
	}

	/**
	 * Unlike the constructor's lookup, this passes the live instance to the URL helper.
	 */
	public String getDynamicUrl(ApiDescriptor<T> instance)
	{
		//noinspection unchecked
		return ReflectionHelper.getApiSignificantUrlPath(instance, instance.getClass());
	}

	public HttpMethod getHttpMethod()
	{
		return httpMethod;
	}

	public boolean isContainsFileContent()
	{
		return containsFileContent;
	}

	public boolean supportMethod(HttpMethod method)
	{
		return availableMethods.contains(method);
	}

	/**
	 * Tries each declared constructor in turn, made accessible and given arguments from
	 * ReflectionUtils.fillInParameterList, and returns the first one that builds. Access,
	 * instantiation and invocation failures are printed and the next constructor is tried; an
	 * interface, or all constructors failing, ends in NotAnApiException.
	 */
	public ApiDescriptor<T> newInstance() throws NotAnApiException
	{
		if (baseClass.isInterface()) throw new NotAnApiException();

		Constructor<?>[] constructors = baseClass.getDeclaredConstructors();
		for (Constructor<?> constructor : constructors)
		{
			try
			{
				Class<?>[] paraTypes = constructor.getParameterTypes();
				Object[] args = ReflectionUtils.fillInParameterList(paraTypes);

				constructor.setAccessible(true);
				//noinspection unchecked
				return (ApiDescriptor<T>) constructor.newInstance(args);
			}
			catch (IllegalAccessException | InstantiationException | InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}

		throw new NotAnApiException();
	}

	/**
	 * Looks only in the merged class annotations; returns null when no class in the scanned
	 * hierarchy carries the type.
	 */
	@Override
	public <V extends Annotation> V getAnnotation(Class<V> annotationClass)
	{
		Annotation annotation = annotationMap.get(annotationClass);

		@SuppressWarnings("unchecked") V ret = (V) annotation;
		return ret;
	}

	/**
	 * Alias keys are visited as well, which does not change the result; returns on the first field
	 * carrying the annotation.
	 */
	public <V extends Annotation> boolean existFieldAnnotation(Class<V> annotationClass)
	{
		for (String param : paramDescriptorMap.keySet())
		{
			if (paramDescriptorMap.get(param).existFieldAnnotation(annotationClass))
			{
				return true;
			}
		}

		return false;
	}

	public boolean isAsync()
	{
		return shouldAsync;
	}

	/**
	 * Sets the field as well as returning it; the constructor assigns the returned value to the
	 * same field.
	 */
	private boolean collectShouldAsync(Map<Class<? extends Annotation>, Annotation> annotationMap)
	{
		if (annotationMap.get(Async.class) != null)
		{
			shouldAsync = true;
		}

		return shouldAsync;
	}

	/**
	 * Encodes a result for sending: null passes through when the response is nullable. When binary
	 * output takes priority and a binary codec exists, the value becomes bytes and goes through
	 * that codec; otherwise it becomes text for the data codec or the result codec. Any failure on
	 * either path is wrapped in InternalErrorException.
	 */
	@SuppressWarnings("unchecked")
	public Object encodeResultPayload(T val) throws ApiException
	{
		if (nullable() && val == null) return null;

		if (isBinaryPrior() && resultBinaryCodec != null)
		{
			try
			{
				byte[] ret = null;

				// A byte[] value is used as is; other values become JSON when the helper says they
				// need serialization, else their toString text, then UTF-8 bytes. A null value
				// returns null without calling the codec.
				if (val != null)
				{
					if (val instanceof byte[])
					{
						ret = (byte[]) val;
					}
					else
					{
						String content;
						if (ReflectionHelper.needsSerialization(val))
							content = GsonHelper.getInstance().toJson(val);
						else content = val.toString();

						ret = content.getBytes("UTF-8");
					}
				}

				if (ret != null)
					ret = resultBinaryCodec.encode(ret);

				return ret;
			}
			catch (Exception e)
			{
				throw new InternalErrorException(e);
			}

		}

		if (resultCodec != null)
		{
			try
			{
				String ret = null;

				// Same choice of JSON or toString as the binary path; a null value skips every
				// codec and null is returned.
				if (val != null)
				{
					if (ReflectionHelper.needsSerialization(val))
						ret = GsonHelper.getInstance().toJson(val);
					else ret = val.toString();
				}

				// A class-wide data codec is what the client decodes the raw body with; RespZipEncB64
				// is applied by the server to the whole Response instead.
				if (ret != null && payloadDataCodec != null)
					ret = payloadDataCodec.encode(new Ambiguous(ret, ByteStyle.UTF_8)).getString();
				else if (ret != null && responseType != ResponseType.RespZipEncB64)
					ret = resultCodec.encode(ret);

				return ret;
			}
			catch (Exception e)
			{
				throw new InternalErrorException(e);
			}
		}

		return null;
	}

	/**
	 * @param content 待解析数据
	 * @return 解析后对象
	 */

	@SuppressWarnings("unchecked")
	public T parseBinaryResult(byte[] content, Codec<byte[], byte[]> customCodec, Codec<T, byte[]> customSerializer, ActionHandler<T> handler) throws Throwable
	{
		Codec<byte[], byte[]> binaryCodec = resultBinaryCodec;
		Codec<T, byte[]> binarySerializer = resultBinarySerializer;
		if (customCodec != null)
			binaryCodec = customCodec;

		if (customSerializer != null)
			binarySerializer = customSerializer;

		if (nullable() && (content == null || content.length == 0)) return null;

		if (binaryCodec != null)
		{
			try
			{
				byte[] ret;
				if (binaryCodec instanceof ResponseBytesCodec)
				{
					ret = ((ResponseBytesCodec) binaryCodec).decode(content, handler);
				}
				else
				{
					ret = binaryCodec.decode(content);
				}

				// An empty decoded result is null for a nullable response and otherwise raises
				// EmptyResponseException, which passes through the catch below.
				if (ret == null || ret.length == 0)
				{
					if (nullable())
					{
						return null;
					}
					else
					{
						throw new EmptyResponseException();
					}
				}

				// A byte[] target skips the serializer; canonicalized, byte[] is a GenericArrayType.
				if (targetType == byte[].class || targetType instanceof GenericArrayType && ((GenericArrayType) targetType).getGenericComponentType() == byte.class)
				{
					return (T) ret;
				}

				return binarySerializer.decode(ret);
			}
			catch (Exception e)
			{
				if (e instanceof EmptyResponseException && nullable())
				{
					return null;
				}

				// When the default byte serializer failed and no Gson instance is available,
				// JsonProviderNotFoundException is reported instead of the original error.
				if (binarySerializer != null && binarySerializer instanceof ByteArraySerializationCodec && GsonHelper.getInstance() == null)
				{
					//gson not found
					throw new JsonProviderNotFoundException();
				}

				// ResponseException subtypes are rethrown unchanged; every other failure becomes
				// CodecFailedException.
				if (e instanceof ResponseException)
				{
					throw e;
				}

				throw new CodecFailedException(e);
			}
		}
		else if (nullable())
		{
			return null;
		}
		else if (String.class.isAssignableFrom((Class<?>) targetType))
		{
			return (T) new String(content, StandardCharsets.UTF_8);
		}
		else
		{
			throw new UnrecognizedResponseException();
		}
	}


	/**
	 * @param content 待解析数据
	 * @return 解析后对象
	 */

	@SuppressWarnings("unchecked")
	public T parseResult(String content, ApiDescriptor<T> descriptor, PayloadCodec customCodec, Codec<T, String> customSerializer, AmbiguousCodec payloadCodec, ActionHandler<T> handler) throws Throwable
	{
		PayloadCodec codec = resultCodec;
		Codec<T, String> serializer = resultSerializer;
		AmbiguousCodec payloadDataCodec = this.payloadDataCodec;
		if (payloadDataCodec == null)
			payloadDataCodec = payloadCodec;

		if (customCodec != null)
			codec = customCodec;

		if (customSerializer != null)
			serializer = customSerializer;

		if (nullable() && content == null) return null;

		if (codec != null)
		{
			try
			{
				String ret = null;
				if (payloadDataCodec != null)
				{
					if (payloadDataCodec instanceof ApiCodecBaseExtension)
					{
						ApiCodecBaseExtension codecExt = (ApiCodecBaseExtension) payloadDataCodec;
						Object retValue = codecExt.decode(new Ambiguous(content, ByteStyle.UTF_8), descriptor, handler);
						// A decoded value that is not an Ambiguous leaves the text null, which
						// then counts as an empty response.
						if (retValue != null && retValue instanceof Ambiguous)
							ret = ((Ambiguous) retValue).getString();
					}
					else
					{
						Ambiguous retValue = payloadDataCodec.decode(new Ambiguous(content, ByteStyle.UTF_8));
						if (retValue != null)
							ret = retValue.getString();
					}
				}
				else
				{
					if (codec instanceof ResponseStringCodec)
					{
						ret = ((ResponseStringCodec) codec).decode(content, handler);
					}
					else
					{
						ret = codec.decode(content);
					}
				}

				if (ret == null)
				{
					if (nullable())
					{
						return null;
					}
					else
					{
						throw new EmptyResponseException();
					}
				}

				// A String target with no serializer or the Gson one, and no caller serializer,
				// returns the decoded text unparsed, so a body of hello yields "hello" instead of
				// a JSON parse failure.
				if (targetType == String.class && (serializer == null || serializer instanceof GsonCodec) && customSerializer == null)
				{
					return (T) ret;
				}

				if (serializer instanceof ApiCodecBaseExtension)
				{
					return (T) ((ApiCodecBaseExtension) serializer).decode(ret, descriptor, handler);
				}

				return serializer.decode(ret);
			}
			catch (Exception e)
			{
				if (e instanceof EmptyResponseException && nullable())
				{
					return null;
				}

				if (serializer != null && serializer instanceof GsonCodec && GsonHelper.getInstance() == null)
				{
					//gson not found
					throw new JsonProviderNotFoundException();
				}

				// Response exceptions pass through; any other error is printed only when debug
				// logging is on and becomes JsonParseFailedException.
				if (e instanceof ResponseException)
				{
					throw e;
				}

				if (Log.isDebugEnabled())
				{
					e.printStackTrace();
				}

				throw new JsonParseFailedException();
			}
		}
		else if (nullable())
		{
			return null;
		}
		else if (String.class.isAssignableFrom((Class<?>) targetType))
		{
			return (T) content;
		}
		else
		{
			throw new UnrecognizedResponseException();
		}
	}

	/**
	 * Builds the query string from the parameters that are not posted.
	 */
	public String getGetParamString(ApiDescriptor<T> descriptor) throws ApiException
	{
		return assembleParamString(descriptor, false);
	}

	/**
	 * Hooks on the descriptor are tried in order: a whole-body override with no arguments, then,
	 * for urlencoded bodies, one given the raw value map and one given the encoded pairs. A byte
	 * codec returns at once, so the pair hook is consulted only on the string path; the multipart
	 * path uses none of the later hooks.
	 */
	public byte[] generatePostBody(ApiDescriptor<T> descriptor, String boundary) throws ApiException
	{
		//customize whole post body
		Ambiguous ambiguous = descriptor.generatePostBody();
		if (ambiguous != null)
		{
			return ambiguous.getBytes();
		}
		else
		{
			if (containsFileContent) //path for initializing multipart/form-data
			{
				return assembleFormData(descriptor, boundary);
			}
			else //path for typical urlencode
			{
				Map<String, Object> map = collectRawParamMap(descriptor, true);
				Ambiguous ambiguousAfterMap = descriptor.generatePostBody(map);
				if (ambiguousAfterMap != null)
				{
					return ambiguousAfterMap.getBytes();
				}

				List<BasicNameValuePair> data = collectParams(descriptor, true);
				// The descriptor's customized codecs and the class codecs are combined through
				// H.prefer for this call.
				Codec<List<BasicNameValuePair>, String> postBodyCodec = H.prefer(descriptor.customizeBodyCodec(), bodyCodec);
				Codec<List<BasicNameValuePair>, byte[]> postBodyByteCodec = H.prefer(descriptor.customizeBodyByteCodec(), bodyByteCodec);
				String bodyString;

				if (postBodyByteCodec != null)
					return postBodyByteCodec.encode(data);
				else if (postBodyCodec != null)
					bodyString = postBodyCodec.encode(data);
				else
					bodyString = HttpUtils.joinNameValuePairs(data);

				Ambiguous ambiguousAfterData = descriptor.generatePostBody(data);
				if (ambiguousAfterData != null)
				{
					return ambiguousAfterData.getBytes();
				}

				// Encodes the body as UTF-8 and falls back to the platform charset if that fails.
				try
				{
					return bodyString.getBytes("UTF-8");
				}
				catch (Exception e)
				{
					return bodyString.getBytes();
				}
			}
		}
	}

	/**
	 * Base64 of a 16-character nonce with padding removed; if the nonce gives 16 bytes, Base64
	 * yields 24 characters ending in "==", leaving 22 after the prefix.
	 */
	public static String generateRandomFormBoundary()
	{
		return "----WebkitFormBoundary" + ClientContext.getBase64().encodeBase64String(StringUtils.nonceStr(16).getBytes()).replace("=", "");
	}

	/**
	 * Posted non-file parameters and file fields go into one multipart body; a null boundary is
	 * replaced with a random one.
	 */
	private byte[] assembleFormData(ApiDescriptor<T> descriptor, String boundary) throws ApiException
	{
		List<BasicNameValuePair> params = collectParams(descriptor, true);
		Map<String, FileHolder> files = collectFiles(descriptor);

		String boundarySource = boundary;
		if (boundarySource == null)
		{
			boundarySource = generateRandomFormBoundary();
		}

		return HttpUtils.joinNameValuePairsFormData(boundarySource, params, files);
	}

	/**
	 * Only file fields whose current value is a FileHolder are kept, keyed by parameter name;
	 * alias keys put the same entry again under the same name.
	 */
	private Map<String, FileHolder> collectFiles(final ApiDescriptor<T> descriptor) throws ApiException
	{
		final Map<String, FileHolder> files = new HashMap<>();
		onEachWritingParameter(new OnBiSafe<String, ParamDescriptor>()
		{
			@Override
			public void on2(String key, ParamDescriptor paramDescriptor) throws Exception
			{
				if (paramDescriptor.isContainsFile())
				{
					Object value = paramDescriptor.getFieldOriginValue(descriptor);
					if (value instanceof FileHolder)
					{
						files.put(paramDescriptor.getParamName(), (FileHolder) value);
					}
				}
			}
		});

		return files;
	}

	/**
	 * A null value fails REQUIRED and VIRTUALREQUIRED fields in every direction, REQUIREDONWRITE
	 * fields only when writing, and every other policy passes.
	 */
	private void checkParamRequiredPolicy(ParamDescriptor paramDescriptor, Object encoded, String key, boolean isWrite) throws ApiException
	{
		if (encoded == null)
		{
			switch (paramDescriptor.getPolicy())
			{
				case REQUIRED:
				case VIRTUALREQUIRED:
				{
					throw new ParameterNotFoundException(key);
				}
				case REQUIREDONWRITE:
				{
					if (isWrite)
						throw new ParameterNotFoundException(key);
				}
			}
		}
	}

	/**
	 * File fields and fields without a parameter name are skipped. The required check runs before
	 * the posted filter below, so a missing required query parameter also fails while the post
	 * body is being collected.
	 */
	public Map<String, Object> collectRawParamMap(ApiDescriptor<T> descriptor, boolean isWrite) throws ApiException
	{
		Map<String, Object> map = new HashMap<>();
		Set<String> customPosted = new HashSet<>(H.safe(descriptor.customizeParamPosted()));
		for (String key : paramDescriptorMap.keySet())
		{
			ParamDescriptor paramDescriptor = paramDescriptorMap.get(key);
			if (paramDescriptor.getParamName() != null && !paramDescriptor.isContainsFile())
			{
				Object encoded = paramDescriptor.getFieldOriginValue(descriptor);

				checkParamRequiredPolicy(paramDescriptor, encoded, key, isWrite);

				// An OPTIONAL field still holding its default value is left out entirely.
				if (paramDescriptor.getPolicy() == ParamPolicy.OPTIONAL)
				{
					if (paramDescriptor.isDefaultValue(paramDescriptor.getFieldOriginValue(descriptor)))
					{
						continue;
					}
				}

				// Writing collects only Posted fields or keys listed by customizeParamPosted; the
				// query side collects the rest. Null values are never put. Values go under the
				// parameter name, so a field reached again through an alias is put only once.
				if (isWrite)
				{
					if (customPosted.contains(key) || paramDescriptor.getFieldAnnotation(Posted.class) != null)
					{
						if (encoded != null)
						{
							map.put(paramDescriptor.getParamName(), encoded);
						}
					}
				}
				else
				{
					if (!customPosted.contains(key) && paramDescriptor.getFieldAnnotation(Posted.class) == null)
					{
						if (encoded != null)
						{
							map.put(paramDescriptor.getParamName(), encoded);
						}
					}
				}
			}
		}

		return map;
	}

	public List<BasicNameValuePair> collectParams(ApiDescriptor<T> descriptor, boolean isWrite) throws ApiException
	{
		List<BasicNameValuePair> getParams = new ArrayList<>();

		Map<String, Object> paramMap = collectRawParamMap(descriptor, isWrite);
		for (String key : H.safe(paramMap).keySet())
		{
			// The required check is repeated on the encoded value, which can be null even when the
			// raw value was not. The key is a parameter name, not always a key of the descriptor map.
			ParamDescriptor paramDescriptor = listParamDescriptors(key).get(0);
			Object encoded = paramDescriptor.encodedParamValue(descriptor);

			checkParamRequiredPolicy(paramDescriptor, encoded, key, isWrite);

			// Pairs follow the map's iteration order, not the order of the fields.
			HttpUtils.capParam(getParams, key, encoded);
		}


		return getParams;
	}

	/**
	 * The flag selects posted parameters when true and query parameters when false.
	 */
	private String assembleParamString(ApiDescriptor<T> descriptor, boolean isPost) throws ApiException
	{
		return HttpUtils.joinNameValuePairs(collectParams(descriptor, isPost));
	}

	/**
	 * Appends "?" and the query only when the query is non-empty; the path is resolved from this
	 * instance.
	 */
	@SuppressWarnings("WeakerAccess")
	public String assembleUrl(ApiDescriptor<T> descriptor) throws ApiException
	{
		String getParamString = getGetParamString(descriptor);
		String url = getDynamicUrl(descriptor);
		if (getParamString == null || getParamString.length() == 0)
		{
			return url;
		}
		else
		{
			return url + "?" + getParamString;
		}
	}

	/**
	 * Used by the multi-value applyParameters: existence and format checks on the received keys,
	 * without the version filtering or validateClass run by the other overload.
	 */
	private void checkParams(ApiDescriptor<T> descriptor, Map<String, String[]> params, HttpMethod method) throws ResponseException, ApiWarning
	{
		checkParameterExistence(descriptor, params.keySet(), method);

		checkParamFormat(descriptor, params.keySet());
	}

	/**
	 * Every descriptor whose alternatives contain the key is filled, with no version check; a
	 * single value goes through fillInFieldValue and several values through setMultipleValue.
	 */
	public void applyParameters(ApiDescriptor<T> descriptor, Map<String, String[]> params, HttpMethod method) throws ResponseException, ApiWarning
	{
		for (String key : params.keySet())
		{
			List<ParamDescriptor> paramDescriptors = listParamDescriptors(key);
			if (paramDescriptors != null && paramDescriptors.size() > 0)
			{
				for (ParamDescriptor paramDescriptor : paramDescriptors)
				{
					if (params.get(key).length == 1)
					{
						paramDescriptor.fillInFieldValue(descriptor, params.get(key)[0]);
					}
					else
					{
						paramDescriptor.setMultipleValue(descriptor, params.get(key));
					}
				}
			}
		}

		checkParams(descriptor, params, method);
	}

	/**
	 * Applies query values, then post values, then the raw body, then files, and only then checks
	 * everything, so post values are applied after query values for the same key.
	 */
	public void applyParameters(ApiDescriptor<T> descriptor, Map<String, String> getParams, Map<String, Object> postParams, Map<String, FileHolder> files, HttpMethod method, byte[] body) throws ResponseException, ApiWarning
	{
		if (getParams != null && getParams.size() > 0)
		{
			applyGetParameters(descriptor, getParams);
		}

		if (postParams != null && postParams.size() > 0)
		{
			applyPostParameters(descriptor, postParams);
		}

		applyFullPostParameters(descriptor, body);

		if (files != null && files.size() > 0)
		{
			applyFiles(descriptor, files);
		}

		checkParams(descriptor, getParams, postParams, files, method);
	}

	/**
	 * Each matching descriptor is filled only if it accepts this descriptor's current version;
	 * keys matching no field are ignored.
	 */
	private void applyGetParameters(ApiDescriptor<T> descriptor, Map<String, String> params) throws ResponseException
	{
		for (String key : params.keySet())
		{
			List<ParamDescriptor> paramDescriptors = listParamDescriptors(key);
			for (ParamDescriptor paramDescriptor : H.safe(paramDescriptors))
			{
				if (paramDescriptor.acceptVersion(getCurrentVersion()))
				{
					paramDescriptor.fillInFieldValue(descriptor, params.get(key));
				}
			}
		}
	}

	private void applyFullPostParameters(ApiDescriptor<T> descriptor, byte[] body) throws ResponseException
	{
		// An absent or empty body leaves full-body fields untouched.
		if (body == null || body.length == 0)
			return;

		// Decodes as UTF-8, as the client sends it. Every full-body field gets the whole body.
		String val = new String(body, StandardCharsets.UTF_8);

		for (ParamDescriptor paramDescriptor : realParamDescriptors)
		{
			if (paramDescriptor.isFullBodyParam())
			{
				paramDescriptor.fillInFieldValue(descriptor, val);
			}
		}
	}

	/**
	 * Sets the raw value on every descriptor matching the name, bypassing text conversion; a name
	 * that matches no field raises ParameterNotFoundException.
	 */
	public void setParameterValue(ApiDescriptor<T> descriptor, String paramName, Object value) throws ResponseException
	{
		List<ParamDescriptor> paramDescriptors = listParamDescriptors(paramName);
		if (paramDescriptors == null || paramDescriptors.size() == 0)
			throw new ParameterNotFoundException(paramName);

		for (ParamDescriptor paramDescriptor : paramDescriptors)
		{
			paramDescriptor.setFieldOriginValue(descriptor, value);
		}
	}

	/**
	 * Non-string post values are turned into JSON text so they share the query path; an Integer 5
	 * becomes "5" and a list of 1 and 2 becomes "[1,2]".
	 */
	private void applyPostParameters(ApiDescriptor<T> descriptor, Map<String, Object> params) throws ResponseException
	{
		Map<String, String> converted = new HashMap<>();
		for (String key : params.keySet())
		{
			if (params.get(key) instanceof String)
				converted.put(key, (String) params.get(key));
			else converted.put(key, GsonHelper.getInstance().toJson(params.get(key)));
		}
		applyGetParameters(descriptor, converted);
	}

	/**
	 * Same version filter as query values, but the FileHolder is handed over as file content.
	 */
	private void applyFiles(ApiDescriptor<T> descriptor, Map<String, FileHolder> files) throws ResponseException
	{
		for (String key : files.keySet())
		{
			List<ParamDescriptor> paramDescriptors = listParamDescriptors(key);
			for (ParamDescriptor paramDescriptor : H.safe(paramDescriptors))
			{
				if (paramDescriptor.acceptVersion(getCurrentVersion()))
				{
					paramDescriptor.fillInFileContent(descriptor, files.get(key));
				}
			}
		}
	}

	/**
	 * Gathers every received key; a key naming a known field is kept only when its version is
	 * accepted, while unknown keys are always kept.
	 */
	private void checkParams(ApiDescriptor<T> descriptor, Map<String, String> getParams, Map<String, Object> postParams, Map<String, FileHolder> files, HttpMethod method) throws ResponseException, ApiWarning
	{
		Set<String> keys = new HashSet<>();
		if (getParams != null) keys.addAll(getParams.keySet());
		if (postParams != null) keys.addAll(postParams.keySet());
		if (files != null) keys.addAll(files.keySet());

		Set<String> filtered = new HashSet<>();
		for (String key : keys)
		{
			ParamDescriptor paramDescriptor = paramDescriptorMap.get(key);
			if (paramDescriptor != null)
			{
				if (acceptVersion(paramDescriptor.getCurrentVersion()))
					filtered.add(key);
			}
			else
			{
				filtered.add(key);
			}
		}

		keys = filtered;

		// A warning from validateClass is raised only once the parameter checks have passed.
		ApiWarning warning = null;
		try
		{
			validateClass(descriptor, keys);
		}
		catch (ApiWarning e)
		{
			warning = e;
		}
		checkParameterExistence(descriptor, keys, method);

		checkParamFormat(descriptor, keys);
		if (warning != null) throw warning;
	}

	/**
	 * ResponseException subtypes pass through unchanged; any other ApiException is wrapped in
	 * InternalErrorException.
	 */
	private void checkParamFormat(ApiDescriptor<T> descriptor, Set<String> params) throws ResponseException, ApiWarning
	{
		try
		{
			validateParameters(descriptor, params);
		}
		catch (ApiException e)
		{
			if (e instanceof ResponseException)
			{
				throw (ResponseException) e;
			}
			else
			{
				throw new InternalErrorException(e);
			}
		}
	}

	@SuppressWarnings({"WeakerAccess", "UnusedParameters"})
	public void validateClass(ApiDescriptor<T> descriptor, Set<String> activeParams) throws ResponseException, ApiWarning
	{
		if (acceptNonVersioned) return;

		try
		{
			ApiSmVersion apiSmVersion = null;
			if (descriptor.get_version() != null)
			{
				apiSmVersion = new ApiSmVersion(descriptor.get_version());
			}
			if (apiSmVersion == null)
			{
				throw new InvalidVersionNumberException();
			}

			checkVersion(apiSmVersion);

			if (warningGenerators != null)
				for (WarningGenerator<T> warningGenerator : warningGenerators)
				{
					warningGenerator.checkWarning(descriptor, activeParams);
				}
		}
		catch (ApiException | ApiWarning e)
		{
			if (e instanceof ApiWarning)
			{
				throw (ApiWarning) e;
			}
			else if (e instanceof ResponseException)
			{
				throw (ResponseException) e;
			}
			else
			{
				throw new InternalErrorException(e);
			}
		}
	}

	/**
	 * The params set is not read, because every field is checked from its current value.
	 */
	public void validateParameters(ApiDescriptor<T> descriptor, Set<String> params) throws ApiException
	{
		// Every field is checked, sent or not: @NotNull rejects null, @StringLength a text outside
		// {min, max}, @SimpleDateFormatted a text its pattern does not parse whole, and
		// @DecimalFormatted a number its pattern cannot hold, e.g. 1.234 for "0.00".
		for (ParamDescriptor paramDescriptor : realParamDescriptors)
		{
			Object value = paramDescriptor.getFieldOriginValue(descriptor);
			String param = paramDescriptor.getParamName();
			if (value == null && paramDescriptor.getAnnotation(NotNull.class) != null)
				throw new ParameterValueCannotBeException(param, null);

			// The annotation holds {min, max}, both inclusive; with {2, 5}, "a" (length 1) and
			// "abcdef" (length 6) both fail.
			StringLength length = paramDescriptor.getAnnotation(StringLength.class);
			if (length != null && value instanceof String && (((String) value).length() < length.value()[0] || ((String) value).length() > length.value()[1]))
				throw new ParameterValueCannotBeException(param, value);

			SimpleDateFormatted date = paramDescriptor.getAnnotation(SimpleDateFormatted.class);
			if (date != null && value instanceof String)
			{
				// Non-lenient parsing rejects out-of-range fields such as month 13, and the index
				// check rejects trailing characters after a parseable prefix.
				SimpleDateFormat dateFormat = new SimpleDateFormat(date.value());
				dateFormat.setLenient(false);
				ParsePosition position = new ParsePosition(0);
				if (dateFormat.parse((String) value, position) == null || position.getIndex() != ((String) value).length())
					throw new ParameterFormatMismatchException(param);
			}

			DecimalFormatted decimal = paramDescriptor.getAnnotation(DecimalFormatted.class);
			// The pattern name is looked up in the shared ApiContext table, and a name missing
			// from it skips the check.
			DecimalFormat decimalFormat = decimal == null ? null : ApiContext.getDecimalFormats().get(decimal.value());
			if (decimalFormat != null && value instanceof Number && decimalFormat.parse(decimalFormat.format(value), new ParsePosition(0)).doubleValue() != ((Number) value).doubleValue())
				throw new ParameterFormatMismatchException(param);
		}
	}

	/**
	 * The method is stored on the descriptor first, then every existence rule runs on the received
	 * keys.
	 */
	@SuppressWarnings("UnusedParameters")
	private void checkParameterExistence(ApiDescriptor<T> descriptor, Set<String> keys, HttpMethod method) throws ResponseException
	{
		descriptor.setHttpMethod(method);
		for (ParamExistence existence : paramExistences)
		{
			existence.satisfyParam(descriptor, keys, method);
		}

		// For each radio group, members that are both satisfied and present are counted; a count
		// of zero raises RadioGroupMemberNotFoundException.
		for (String radioGroup : radioGroups.keySet())
		{
			List<ParamExistence> members = radioGroups.get(radioGroup);
			int contains = 0;
			for (ParamExistence member : members)
			{
				if (member.satisfyParam(descriptor, keys, method) && member.paramExist(keys))
				{
					++contains;
				}
			}

			if (contains == 0)
			{
				throw new RadioGroupMemberNotFoundException(radioGroup);
			}
		}
	}

	/**
	 * Throws on the first active parameter whose field has a deprecation version and reports
	 * itself deprecated; a null version skips all checks, and the version itself is not passed on.
	 */
	@SuppressWarnings("unused")
	public void checkParamDeprecation(final ApiSmVersion version, Set<String> activeParams) throws ApiWarning
	{
		for (String param : activeParams)
		{
			ParamDescriptor paramDescriptor = paramDescriptorMap.get(param);
			if (paramDescriptor != null)
			{
				if (paramDescriptor.getDeprecationVersion() != null && version != null)
				{
					if (paramDescriptor.checkDeprecation())
					{
						throw new ParamDeprecationWarning(param);
					}
				}
			}
		}
	}

	/**
	 * Later classes in the list overwrite earlier entries of the same annotation type.
	 */
	private Map<Class<? extends Annotation>, Annotation> collectClassAnnotations(List<Class> classes)
	{
		Map<Class<? extends Annotation>, Annotation> map = new HashMap<>();
		for (Class clazz : classes)
		{
			Annotation[] annotations = clazz.getAnnotations();
			if (annotations != null)
			{
				for (Annotation annotation : annotations)
				{
					//noinspection unchecked
					map.put(annotation.annotationType(), annotation);
				}
			}
		}

		return map;
	}

	/**
	 * Instantiates the annotated codec class through its no-argument constructor; any failure
	 * returns null, as if no codec were declared.
	 */
	@SuppressWarnings("unchecked")
	private Codec<List<BasicNameValuePair>, String> collectBodyCodec()
	{
		try
		{
			PostBodyCodec codec = (PostBodyCodec) annotationMap.get(PostBodyCodec.class);
			if (codec == null)
			{
				return null;
			}

			return codec.value().newInstance();
		}
		catch (Throwable ignored)
		{

		}

		return null;
	}

	@SuppressWarnings("unchecked")
	private Codec<List<BasicNameValuePair>, byte[]> collectBodyByteCodec()
	{
		try
		{
			PostBodyByteCodec codec = (PostBodyByteCodec) annotationMap.get(PostBodyByteCodec.class);
			if (codec == null)
			{
				return null;
			}

			return codec.value().newInstance();
		}
		catch (Throwable ignored)
		{

		}

		return null;
	}

	private void collectParameterTypes(List<Class> classes)
	{
		int layer=0;
		int binaryLayer=0;
		int defaultLayer=0;
		for (Class clazz : classes)
		{
			if (!clazz.isAnnotationPresent(NoParam.class))
			{
				for (Field field : clazz.getDeclaredFields())
				{
					if (!field.isAnnotationPresent(NotParameter.class) && field.isAnnotationPresent(Policy.class))
					{
						try
						{
							field.setAccessible(true);
							ParamDescriptor paramDescriptor = new ParamDescriptor(clazz, field);

							paramDescriptorMap.put(paramDescriptor.getIdentifier(), paramDescriptor);
							realParamDescriptors.add(paramDescriptor);

							// Aliases are registered only when a field has more than one
							// alternative; the identifier key is already set above.
							if (paramDescriptor.getAlternatives() != null && paramDescriptor.getAlternatives().size() > 1)
							{
								for (String param : paramDescriptor.getAlternatives())
								{
									if (!param.equals(paramDescriptor.getIdentifier()))
									{
										paramDescriptorMap.put(param, paramDescriptor);
									}
								}
							}

							if (paramDescriptor.isContainsFile())
							{
								containsFileContent = true;
							}
						}
						catch (LightException e)
						{
							e.printStackTrace();
						}
					}
				}
			}

			// Within one class @ResponseEncoding outranks @PayloadEncoding and
			// @PayloadEncodingIndex, which outrank @PayloadDataEncoding. A response encoding
			// without a codec still moves defaultLayer.
			if (clazz.isAnnotationPresent(ResponseEncoding.class))
			{
				ResponseEncoding encoding = (ResponseEncoding) clazz.getAnnotation(ResponseEncoding.class);
				if (encoding.value().getCodec() != null)
				{
					responseType = encoding.value();
					resultCodec = responseType.getCodec();
				}
				defaultLayer = layer;
			}
			else if (clazz.isAnnotationPresent(PayloadEncoding.class) || clazz.isAnnotationPresent(PayloadEncodingIndex.class))
			{
				if (clazz.isAnnotationPresent(PayloadEncodingIndex.class))
				{
					PayloadEncodingIndex payloadEncoding = (PayloadEncodingIndex) clazz.getAnnotation(PayloadEncodingIndex.class);

					// An index with no matching type sets responseType to null and keeps the
					// previous codec.
					responseType = ResponseType.get(payloadEncoding.value());
					if (responseType != null)
						resultCodec = responseType.getCodec();
				}
				else
				{
					PayloadEncoding payloadEncoding = (PayloadEncoding) clazz.getAnnotation(PayloadEncoding.class);

					// A custom codec marks the response Custom only when it could be instantiated;
					// on failure the previous settings stay.
					Class<? extends PayloadCodec> codecClass = payloadEncoding.value();
					try
					{
						resultCodec = ReflectionHelper.newInstance(codecClass);
						responseType = ResponseType.Custom;
					}
					catch (InternalErrorException e)
					{
						Log.info("ScanClass: Unable to find constructor", e);
					}
				}
				defaultLayer = layer;
			}
			else if (clazz.isAnnotationPresent(PayloadDataEncoding.class) && clazz.isAnnotationPresent(PayloadDataEncoding.class))
			{
				PayloadDataEncoding payloadDataEncoding = (PayloadDataEncoding) clazz.getAnnotation(PayloadDataEncoding.class);
				Class<? extends AmbiguousCodec> codec = payloadDataEncoding.value();

				try
				{
					payloadDataCodec = ReflectionHelper.newInstance(codec);
				}
				catch (InternalErrorException e)
				{
					e.printStackTrace();
				}
			}

			if (clazz.isAnnotationPresent(PayloadSerializer.class))
			{
				PayloadSerializer payloadSerializer = (PayloadSerializer) clazz.getAnnotation(PayloadSerializer.class);

				try
				{
					resultSerializer = ReflectionHelper.newInstance(payloadSerializer.value());
				}
				catch (InternalErrorException e)
				{
					Log.info("ScanClass: Create serialzer instance failed", e);
				}
				defaultLayer = layer;
			}

			// Binary annotations record their own layer; a binary codec also marks the response
			// type Custom.
			if (clazz.isAnnotationPresent(BinaryEncoding.class))
			{
				BinaryEncoding encoding = (BinaryEncoding) clazz.getAnnotation(BinaryEncoding.class);

				try
				{
					resultBinaryCodec = ReflectionHelper.newInstance(encoding.value());
					responseType = ResponseType.Custom;
				}
				catch (Exception e)
				{
					Log.info("ScanClass: Unable to find constructor", e);
				}
				binaryLayer = layer;
			}
			if (clazz.isAnnotationPresent(BinarySerializer.class))
			{
				BinarySerializer binarySerializer = (BinarySerializer) clazz.getAnnotation(BinarySerializer.class);

				try
				{
					resultBinarySerializer = ReflectionHelper.newInstance(binarySerializer.value());
				}
				catch (Exception e)
				{
					Log.info("ScanClass: Unable to find constructor", e);
				}
				binaryLayer = layer;
			}

			layer++;
		}

		// Classes without serializer annotations fall back to Gson for text and byte-array
		// serialization for binary, both built for targetType.
		if (resultSerializer == null) resultSerializer = new GsonCodec<T>(targetType);
		if (resultBinarySerializer == null) resultBinarySerializer = new ByteArraySerializationCodec<T>(targetType);

		paramExistences.addAll(extractAllParameters(realParamDescriptors));

		calculateRadioGroups(paramExistences, radioGroups);

		// Runs after the scan, so an encoding annotation anywhere in the hierarchy takes
		// precedence over the Plain default.
		if (resultCodec == null)
		{
			responseType = ResponseType.Plain;
			resultCodec = ResponseType.Plain.getCodec();
		}

		if(resultBinaryCodec == null)
		{
		}
		// With [Base at layer 0 with @ResponseEncoding, Api at layer 1 with @BinaryEncoding],
		// binaryLayer 1 is at least defaultLayer 0, so binary is prior. Binary annotations only on
		// layer 0 never give priority.
		binaryPrior = (binaryLayer >= defaultLayer && binaryLayer > 0);
	}

	public boolean isBinaryPrior()
	{
		return binaryPrior;
	}

	public AmbiguousCodec getPayloadDataCodec()
	{
		return payloadDataCodec;
	}

	public ResponseType getResponseType()
	{
		return responseType;
	}

	/**
	 * Only OPTIONAL members join a radio group. Once built, each ParamGroup member gets its policy
	 * check.
	 */
	private static void calculateRadioGroups(List<ParamExistence> paramExistences, Map<String, List<ParamExistence>> radioGroups)
	{
		List<String> invalidRadioBlackList = new ArrayList<>();
		for (ParamExistence existence : paramExistences)
		{
			String radioGroup = existence.getRadioGroup();
			ParamPolicy policy = existence.getPolicy();

			// On the first member with a radio group whose policy is not OPTIONAL, including a
			// null policy, it logs and returns at once, keeping the groups built so far and
			// skipping the ParamGroup checks below.
			if (radioGroup != null)
			{
				if (policy != null && policy == ParamPolicy.OPTIONAL)
				{
					if (invalidRadioBlackList.contains(radioGroup))
					{
						return;
					}

					if (radioGroups.get(radioGroup) == null)
					{
						radioGroups.put(radioGroup, new ArrayList<ParamExistence>());
					}

					radioGroups.get(radioGroup).add(existence);
				}
				else
				{
					if (existence instanceof ParamGroup)
					{
						Log.warn("RequiredRadio CANNOT be applied on REQUIRED or VIRTUALREQUIRED fields!", "Causing Group", existence.getIdentifier());
					}
					else
					{
						Log.warn("RequiredRadio CANNOT be applied on REQUIRED or VIRTUALREQUIRED fields!", "Causing Field", existence.getIdentifier());
					}
					invalidRadioBlackList.add(radioGroup);
					return;
				}
			}
		}

		for (String radioGroup : radioGroups.keySet())
		{
			List<ParamExistence> members = radioGroups.get(radioGroup);
			for (ParamExistence member : members)
			{
				if (member instanceof ParamGroup)
				{
					((ParamGroup) member).checkPolicyMatching();
				}
			}
		}
	}

	/**
	 * Fields sharing a policy group name become a single ParamGroup, and the rest are added on
	 * their own; the result is a set with no defined order.
	 */
	private static Set<ParamExistence> extractAllParameters(Collection<ParamDescriptor> descriptors)
	{
		Map<String, List<ParamDescriptor>> paramGroupMap = new HashMap<>();
		Set<ParamExistence> paramExistences = new HashSet<>();

		for (ParamDescriptor descriptor : descriptors)
		{
			String group = descriptor.getPolicyGroup();
			if (group != null)
			{
				if (paramGroupMap.get(group) == null)
				{
					paramGroupMap.put(group, new ArrayList<ParamDescriptor>());
				}

				paramGroupMap.get(group).add(descriptor);
			}
			else
			{
				paramExistences.add(descriptor);
			}
		}

		for (String group : paramGroupMap.keySet())
		{
			paramExistences.add(new ParamGroup(group, paramGroupMap.get(group)));
		}

		return paramExistences;
	}

	private HttpMethod getStrongestMethod()
	{
		Method method = getAnnotation(Method.class);
		boolean isPost = false;
		if (method != null && method.value().length != 0)
		{
			for (HttpMethod candidate : method.value())
			{
				if (candidate.getValue() == HttpMethod.POST.getValue())
				{
					isPost = true;
					break;
				}
			}
		}

		if (!isPost)
		{
			isPost = existFieldAnnotation(Posted.class);
		}

		return isPost ? HttpMethod.POST : HttpMethod.GET;
	}

	private void collectHttpMethods()
	{
		Method method = getAnnotation(Method.class);
		if (method != null && method.value().length != 0)
		{
			Collections.addAll(availableMethods, method.value());
		}
	}

	/**
	 * True only when the annotation is present and its value is true.
	 */
	private boolean collectAcceptNonVersioned()
	{
		return getAnnotation(AcceptNonVersioned.class) != null && getAnnotation(AcceptNonVersioned.class).value();
	}

	/**
	 * Generator instances are shared through InstanceCache; a missing one is built with its
	 * no-argument constructor and cached, and a class that fails is skipped silently.
	 */
	private List<WarningGenerator<T>> collectWarningGenerators()
	{
		InjectedWarningGenerators annotation = getAnnotation(InjectedWarningGenerators.class);
		List<WarningGenerator<T>> list = new ArrayList<>();
		if (annotation != null && annotation.value().length != 0)
		{
			Class<? extends WarningGenerator>[] classes = annotation.value();
			for (Class<? extends WarningGenerator> clazz : classes)
			{
				try
				{
					if (InstanceCache.getWarningGenerator(clazz) != null)
					{
						@SuppressWarnings("unchecked")
						WarningGenerator<T> warningGenerator = (WarningGenerator<T>) InstanceCache.getWarningGenerator(clazz);
						list.add(warningGenerator);
					}
					else
					{
						//noinspection unchecked
						WarningGenerator<T> warningGenerator = (WarningGenerator<T>) InstanceCache.cacheWarningGenerator(clazz, clazz.newInstance());
						list.add(warningGenerator);
					}
				}
				catch (Exception ignored)
				{

				}
			}
		}

		if (list.size() != 0)
		{
			return list;
		}
		else
		{
			return null;
		}
	}

	public boolean nullable()
	{
		return getAnnotation(Nullable.class) != null || targetType == Void.class;
	}

	@SuppressWarnings("RedundantIfStatement")
	public boolean isRawResponse()
	{
		// A class-wide data codec makes the response raw regardless of the response type.
		if (responseType != null && responseType.isRawResponse() || payloadDataCodec != null)
		{
			return true;
		}

		return false;
	}

	/**
	 * Accepts an identifier or any registered alias.
	 */
	public ParamDescriptor getParamDescriptor(String key)
	{
		return paramDescriptorMap.get(key);
	}

	/**
	 * Follows redirects only when the config value is present and not "false" in any case, so
	 * "FALSE" and an absent value give false, while "no" gives true.
	 */
	public boolean shouldFollowRedirection(ApiDescriptor<T> descriptor)
	{
		Map<ConfigItem, String> configs = descriptor.customizeHttpConfigs();
		if (configs != null)
		{
			String value = configs.get(ConfigItem.SHOULD_FOLLOW_REDIRECTION);
			if (value != null && !value.equalsIgnoreCase("false"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Matches on each descriptor's alternatives while walking every map key, so a descriptor
	 * stored under several keys appears once per key.
	 */
	private List<ParamDescriptor> listParamDescriptors(final String paramName)
	{
		final List<ParamDescriptor> paramDescriptors = new ArrayList<>();
		onEachPossibleParameter(new OnBiSafe<String, ParamDescriptor>()
		{
			@Override
			public void on2(String key, ParamDescriptor candidate) throws Exception
			{
				if (candidate.getAlternatives().contains(paramName))
				{
					paramDescriptors.add(candidate);
				}
			}
		});

		return paramDescriptors;
	}

	private void onEachPossibleParameter(OnBi<String, ParamDescriptor> onParam)
	{
		for (String key : paramDescriptorMap.keySet())
		{
			ParamDescriptor paramDescriptor = paramDescriptorMap.get(key);
			onParam.on(key, paramDescriptor);
		}
	}

	/**
	 * Visits only descriptors that have a parameter name; alias keys are visited too.
	 */
	private void onEachWritingParameter(OnBi<String, ParamDescriptor> onParam)
	{
		for(String key : paramDescriptorMap.keySet())
		{
			ParamDescriptor paramDescriptor = paramDescriptorMap.get(key);
			if(paramDescriptor.getParamName()!=null)
			{
				onParam.on(key, paramDescriptor);
			}
		}
	}
}

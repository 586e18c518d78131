/*
 * Base class for a server adapter that discovers API descriptor classes and routes requests to
 * them. initServer scans for classes marked AutoWired relative to the concrete subclass. wire
 * checks each class and calls a bindXxxUrl hook for every URL path and allowed HTTP method, and a
 * subclass overrides those hooks to register routes. At request time prepareApiResponse checks the
 * method, runs the descriptor's handler, applies post-processing and turns the result into a
 * Response, a raw payload or an encoded string. globalHeaders is static and shared by every
 * instance.
 */
package com.renronor.api.models;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.internal.CustomResponseException;
import com.renronor.api.exceptions.internal.PrematureResponseException;
import com.renronor.api.exceptions.internal.RewriteAllHeadersException;
import com.renronor.api.exceptions.response.HttpMethodNotSupportedException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.interfaces.ModelServerInstantiable;
import com.renronor.api.interfaces.ServerHeadInstantiable;
import com.renronor.api.interfaces.ServerInstantiable;
import com.renronor.api.interfaces.ServerPostProcess;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ResponseType;
import com.renronor.api.utils.GsonHelper;
import com.renronor.api.utils.ReflectionHelper;
import com.renronor.api.utils.ScanUtils;
import com.renronor.log.Log;
import com.renronor.util.H;
import com.renronor.util.ReflectionUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Since("1.0")
public abstract class ServerContext {
	
	public static boolean REGARD_EMPTY_STRING_ON_NON_STRING_AS_NULL = false;

	public void initServer() {
		//wire all the APIs
		scanAutoWired();
	}

	@Since("1.1")
	private <T> void scanAutoWired() {
		// Only classes that are ApiDescriptor subtypes and implement at least one server interface
		// are wired; all others are skipped without a message.
		List<String> classNames= ScanUtils.scanInClassPackage(this.getClass(), new Class[]{AutoWired.class});
		classNames = H.safe(classNames);
		List<Class> autowired = ScanUtils.loadClasses(classNames);
		List<Class<? extends ApiDescriptor<T>>> descriptors = new ArrayList<>();

		for (Class<?> clz: autowired) {
			if (ApiDescriptor.class.isAssignableFrom(clz)) {
				if (isValidServerApi(clz)) {
					descriptors.add((Class<? extends ApiDescriptor<T>>) clz);
				}
			}
		}

		for (Class<? extends ApiDescriptor<T>> clazz: descriptors) {
			wire(clazz);
			printWiring(clazz);
		}
	}

	private <T> void printWiring(Class<? extends ApiDescriptor<T>> clz) {
		String head = "wiring API: " + clz.getCanonicalName();
		List<String> urlPaths = ReflectionHelper.collectApiUrlPath(clz);
		HttpMethod[] methods = ReflectionHelper.getMethods(clz);
		for (HttpMethod httpMethod: methods) {
			for (String urlPath: urlPaths) {
				Log.info(head, "method", "'" + H.bold(httpMethod.getName()) + "'", "path", "'" + H.bold(urlPath) + "'");
			}
		}
	}

	/**
	 * Static, so one map is shared by every ServerContext. A second call with the same key
	 * replaces the value, and ConcurrentHashMap rejects a null key or value with a
	 * NullPointerException.
	 */
	private static final ConcurrentHashMap<String, String> globalHeaders = new ConcurrentHashMap<>();
	public static void globalHeader(String key, String value) {
		globalHeaders.put(key, value);
	}

	/**
	 * Returns the live map rather than a copy, so callers see later changes and can make their
	 * own.
	 */
	public static Map<String, String> getGlobalHeaders() {
		return globalHeaders;
	}

	/** Please Return a Response contain debug message if any exception is thrown during the process */
	public abstract Response onException(Throwable t);
	
	/**
	 * Any non-String d is serialized to JSON text first, so the Response carries d as either null
	 * or a String. When a warning is given, it builds the Response from d alone, and m, s and t
	 * are not used.
	 */
	protected Response Response(Object d, String m, int s, String t, ApiWarning warning) {
		if (d != null && d.getClass() != String.class) {
			d = GsonHelper.getInstance().toJson(d);
		}
		Response response;
		if (warning != null) {
			response = warning.getResponse(d);
		} else {
			response = new Response(d, m, s, t);
		}
		return response;
	}
	
	/**
	 * The success form: status 0, the success message and the current time in milliseconds as
	 * text. Afterwards, any CustomResponseException may replace the result.
	 */
	protected Response Response(Object d, ApiWarning warning, CustomResponseException cre) {
		return wrapResponse(Response(d, "获取成功", 0, new Date().getTime() + "", warning), cre);
	}

	/**
	 * Status -1, with no payload and no warning.
	 */
	protected Response Fail() {
		return Response(null, "获取失败", -1, new Date().getTime() + "", null);
	}
	
	protected Response Success(Object value) {
		return Response(value, "获取成功", 0, new Date().getTime() + "", null);
	}
	
	/**
	 * The binding hooks do nothing here; a subclass overrides the ones for the methods it serves.
	 * bindUrlToMethod calls them once per URL path and allowed method.
	 */
	public <T> void bindGetUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
	}
	
	public <T> void bindPostUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
	}
	
	public <T> void bindPutUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
	}
	
	public <T> void bindDeleteUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
	}

	public <T> void bindPatchUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
	}

	public <T> void bindHeadUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
	}
	
	/**
	 * @param clazz the target APIClass that need to be wired
	 * A valid APIClass must implement one of the Server interfaces, such as Server Instantiable
	 * An APIClass that directly extends ApiDescriptor, has no valid HttpMethods that can be used to create wires
	 * In order to be wired by this wire function, the parameter should be a Java implicit Class, such as SomeApiClass.class
	 * For Kotlin, apply the :: operator
     */
	public <T> void wire(Class<? extends ApiDescriptor<T>> clazz) {
		// Exceptions from wireApi are printed and swallowed, so one bad class does not stop the
		// loop in scanAutoWired.
		try {
			wireApi(clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private <T> void wireApi(Class<? extends ApiDescriptor<T>> clazz) {
		Map<Class<? extends Annotation>, Annotation> annotations = ReflectionUtils.collectAnnotations(clazz);
		
		// These checks throw Error, not Exception, so they escape the catch in wire and propagate
		// to the caller.
		if (!isValidServerApi(clazz))
			throw new Error("Not A Server API Class: " + clazz.getName());
		
		if (annotations.get(ApiAnnotated.class) == null)
			throw new Error("Not An API Class: " + clazz.getName());
		
		List<String> urls = ReflectionHelper.collectApiUrlPath(clazz);
		
		// A null URL list skips the class entirely, including the ApiContext.processClass call.
		if (urls != null) {
			
			ApiContext.processClass(clazz);
			
			Set<HttpMethod> validMethods = collectValidMethods(clazz);
			
			for (String url: urls) {
				// A method listed in @Method is bound only if the class's interfaces allow it.
				// Example: a ServerInstantiable class annotated with GET and PUT gets only its GET
				// route, once per URL path.
				HttpMethod[] methods = ReflectionUtils.getAnnotation(annotations, Method.class).value();
				for (HttpMethod m: methods) {
					if (validMethods.contains(m)) {
						bindUrlToMethod(url, clazz, m);
					}
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private <T> Set<HttpMethod> collectValidMethods(Class<? extends ApiDescriptor<T>> clazz) {
		Set<HttpMethod> validMethods = new HashSet<>();
		if (ServerInstantiable.class.isAssignableFrom(clazz)) {
			validMethods.add(HttpMethod.GET);
			validMethods.add(HttpMethod.POST);
		}
		if (ModelServerInstantiable.class.isAssignableFrom(clazz)) {
			validMethods.add(HttpMethod.GET);
			validMethods.add(HttpMethod.POST);
			validMethods.add(HttpMethod.PUT);
			validMethods.add(HttpMethod.DELETE);
			validMethods.add(HttpMethod.PATCH);
		}
		if (ServerHeadInstantiable.class.isAssignableFrom(clazz)) {
			validMethods.add(HttpMethod.HEAD);
		}

		return validMethods;
	}
	
	private <T> void bindUrlToMethod(String url, Class<? extends ApiDescriptor<T>> clazz, HttpMethod method) {
		// Any HttpMethod value outside these six cases binds nothing.
		switch (method) {
		case GET:
			bindGetUrl(url, clazz);
			break;
		case POST:
			bindPostUrl(url, clazz);
			break;
		case DELETE:
			bindDeleteUrl(url, clazz);
			break;
		case PUT:
			bindPutUrl(url, clazz);
			break;
		case PATCH:
			bindPatchUrl(url, clazz);
			break;
		case HEAD:
			bindHeadUrl(url, clazz);
			break;
		}
	}
	
	private static boolean isValidServerApi(Class<?> clazz) {
		return ServerInstantiable.class.isAssignableFrom(clazz) ||
				ServerHeadInstantiable.class.isAssignableFrom(clazz) ||
				ModelServerInstantiable.class.isAssignableFrom(clazz);
	}
	
	/**
	 * The checks run in order: a non-null descriptor, then a server interface present, then the
	 * method support ApiContext records for the descriptor, which throws
	 * HttpMethodNotSupportedException.
	 */
	private <T> void checkApiMethodSupport(Class<? extends ApiDescriptor<T>> clazz, ApiDescriptor<T> descriptor, HttpMethod method) throws ResponseException {
		ApiDescriptor.assertNotNull(descriptor);
		if (!isValidServerApi(clazz)) {
			throw new InternalErrorException(new Exception("Target is not an API: missing `ServerInstantiable` on " + clazz.getSimpleName()));
		}
		ApiParamDescriptor<T> paramDescriptor = ApiContext.getDescriptor(descriptor);
		if (!paramDescriptor.supportMethod(method))
			throw new HttpMethodNotSupportedException();
	}
	
	/**
	 * The steps run in order: method check, headers from customizeHttpHeader, then either the HEAD
	 * path or the handler call, optional postProcess, and finally writeResponse. A
	 * PrematureResponseException thrown by the handler, by postProcess or by writeResponse skips
	 * the remaining steps, and its payload becomes the response.
	 */
	protected <T> ApiResponse<T> prepareApiResponse(Class<? extends ApiDescriptor<T>> clazz, ApiDescriptor<T> descriptor, ApiWarning warning, HttpMethod method) throws ResponseException {
		checkApiMethodSupport(clazz, descriptor, method);
		ApiResponse<T> response = new ApiResponse<>(clazz);
		response.setCustomHeaders(descriptor.customizeHttpHeader());
		// HEAD is answered with headers only and a null final response. A
		// RewriteAllHeadersException drops every header set so far, turns off server headers and
		// uses its payload as the full header set.
		if (descriptor instanceof ServerHeadInstantiable && method == HttpMethod.HEAD) {
			ServerHeadInstantiable factory = (ServerHeadInstantiable) descriptor;
			try {
				response.setCustomHeaders(factory.head());
			} catch (RewriteAllHeadersException e) {
				response.clearHeaders();
				response.setEnableServerHeaders(false);
				response.setCustomHeaders(e.getPayload());
			}
			response.setFinalResponse(null);
			return response;
		}
		T result = null;
		CustomResponseException cre = null;
		try {
			try {
                // ModelServerInstantiable is tested first, so a class implementing both interfaces
                // is dispatched per method. A descriptor implementing neither interface leaves
                // result null.
                if (descriptor instanceof ModelServerInstantiable) {
					ModelServerInstantiable<T> factory = (ModelServerInstantiable<T>) descriptor;
					switch (method) {
						case GET:
							result = factory.onGet();
							break;
						case POST:
							result = factory.onPost();
							break;
						case DELETE:
							result = factory.onDelete();
							break;
						case PUT:
							result = factory.onPut();
							break;
						case PATCH:
							result = factory.onPatch();
							break;
						default:
							throw new HttpMethodNotSupportedException();
					}
				} else if (descriptor instanceof ServerInstantiable) {
					// process() serves GET and POST alike.
					if (method != HttpMethod.GET && method != HttpMethod.POST) {
						throw new HttpMethodNotSupportedException();
					} else {
						ServerInstantiable<T> factory = (ServerInstantiable<T>) descriptor;
						result = factory.process();
					}
				}
			}catch (CustomResponseException e) {
				cre = e;
				try {
					result = (T)e.getResult();
				}catch(Exception ee) { }
			}
			// postProcess sees the result even when it is null and can replace it; it also
			// receives the ApiResponse under construction.
			if (descriptor instanceof ServerPostProcess){
				result = (T)((ServerPostProcess)descriptor).postProcess(result, response);
			}
			try {
				response.setFinalResponse(writeResponse(result, clazz, warning, cre));
			} catch (ApiException e) {
				throw new InternalErrorException(e);
			}
		} catch (PrematureResponseException e) {
			response.setFinalResponse(writePrematureResult(e.getPayload(), clazz, warning));
		}

		return response;
	}
	
	/**
	 * A null payload gives Fail unless the descriptor is nullable; no CustomResponseException is
	 * applied on this path.
	 */
	private <T> Object writePrematureResult(final String payload, Class<? extends ApiDescriptor<T>> clazz, ApiWarning warning) throws ResponseException {
		ApiParamDescriptor<T> paramDescriptor = ApiContext.getDescriptor(clazz);
		if (payload == null && !paramDescriptor.nullable()) {
			return Fail();
		} else {
			return Response(payload, warning, null);
		}
	}
	
	@SuppressWarnings("unchecked")
	private <T> Object writeResponse(final T result, Class<? extends ApiDescriptor<T>> clazz, ApiWarning warning, CustomResponseException cre) throws ApiException {
		ApiParamDescriptor<T> paramDescriptor = ApiContext.getDescriptor(clazz);
		if (paramDescriptor.nullable() && result == null)
			return Response(null, warning, cre);
		
		if (result != null) {
			Object ret = paramDescriptor.encodeResultPayload(result);
			if (paramDescriptor.isRawResponse())
				return ret;
			if (ret != null) {
				// The CustomResponseException rewrite happens here, before any RespZipEncB64
				// encoding.
				Response response = Response(ret, warning, cre);
				// RespZipEncB64 is decoded by the client as a whole: the Response goes out encoded.
				if (paramDescriptor.getResponseType() == ResponseType.RespZipEncB64)
					return ResponseType.RespZipEncB64.getCodec().encode(response.toJsonString());
				return response;
			} else {
				if (paramDescriptor.nullable()) {
					// Unlike the branch above, the warning is not applied here.
					return wrapResponse(Success(null), cre);
				}
			}
		}
		return wrapResponse(Fail(), cre);
	}

	/**
	 * beforeResponse may return a replacement Response; a null return keeps the original.
	 */
	private Response wrapResponse(Response original, CustomResponseException cre) {
		if (cre != null) {
			Response wrapped = cre.beforeResponse(original);
			if (wrapped != null) {
				return wrapped;
			}
		}
		return original;
	}
	
}

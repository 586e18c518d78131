/*
 * Adapts the framework's ServerContext to the Rapidoid HTTP server. run bootstraps Rapidoid,
 * optionally calls initServer, then installs one global error handler. Each bind method registers
 * a route whose handler builds a fresh descriptor from the request in assembleApiResponse, then
 * finishResponse applies headers and picks a content type. The protected hooks at the end are
 * empty and are called at fixed points in that flow. notFoundBody is static and is set in
 * configureErrorHandler, then reused for missing files and unmatched routes.
 */
package com.renronor.server.rapidoid;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.internal.ServeFileException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.exceptions.response.NetworkErrorException;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.ApiResponse;
import com.renronor.api.models.FileDescriptor;
import com.renronor.api.models.FileHolder;
import com.renronor.api.models.Response;
import com.renronor.api.models.ServerContext;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.utils.GsonHelper;
import com.renronor.util.GsonImpl;
import com.renronor.util.H;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.rapidoid.http.MediaType;
import org.rapidoid.http.NotFound;
import org.rapidoid.http.Req;
import org.rapidoid.http.ReqRespHandler;
import org.rapidoid.http.Resp;
import org.rapidoid.http.customize.ErrorHandler;
import org.rapidoid.io.Upload;
import org.rapidoid.setup.App;
import org.rapidoid.setup.On;
import org.rapidoid.setup.OnRoute;

public class RapidoidServer extends ServerContext {
	
	/**
	 * Used by finishResponse when no header chose Content-Type: plain text for String results,
	 * JSON for other non-byte results.
	 */
	private final static MediaType TEXT_PLAIN_UTF8 = MediaType.of("text/plain; charset=utf-8");
	private final static MediaType JSON_UTF8 = MediaType.of("application/json; charset=utf-8");
	
	public final static MediaType ANDROID_APK = MediaType.create("application/octet-stream", "apk", "APK");
	public final static MediaType JAVA_JAR_PKG = MediaType.create("application/octet-stream", "jar", "JAR");
	public final static MediaType ZIP_PACKAGE = MediaType.create("application/octet-stream", "zip", "ZIP");
	public final static MediaType EXECUTABLE = MediaType.create("application/octet-stream", "exe", "EXE");
	
	/**
	 * Null until configureErrorHandler runs; afterwards it holds the serialized 404 Response.
	 */
	private static String notFoundBody = null;
	
	/**
	 * Bootstraps with args unchanged, so Rapidoid's own settings decide address and port.
	 */
	public void run(String[] args, boolean startServer) {
		App.bootstrap(args);
		if (startServer) initServer();
		configureErrorHandler();
	}

	public void run(String[] args, int port, boolean startServer) {
		run(args, "0.0.0.0", port, startServer);
	}
	
	public void run(String[] args, String host, int port, boolean startServer) {
		Map<String,String> argMap = H.parseArgs(args);
		String address = H.prefer(argMap.get("address"), host);
		// A "port" argument replaces the port parameter; if Integer.valueOf throws, e.g. on "abc",
		// the parameter stays.
		if (argMap.get("port") != null) {
			try {
				port = Integer.valueOf(argMap.get("port"));
			} catch (Exception e) {
			}
		}
		// Rapidoid starts listening at bootstrap, so the address and port go in as its settings.
		String[] appArgs = Arrays.copyOf(args, args.length + 2);
		appArgs[args.length] = "on.address=" + address;
		appArgs[args.length + 1] = "on.port=" + port;
		App.bootstrap(appArgs);
		if (startServer) initServer();
		configureErrorHandler();
	}
	
	public RapidoidServer() {
		GsonHelper.setHelper(new GsonImpl());
	}
	
	private void configureErrorHandler() {
		// Builds the not-found body once from a NetworkErrorException(404) response with T set to
		// "0".
		Response response = onException(new NetworkErrorException(404));
		response.setT("0");
		notFoundBody = response.toString();
		// The handler sets a status, copies global headers, writes either a file or a plain body,
		// then calls willThrowException.
		On.custom().errorHandler(new ErrorHandler() {
			
			@Override
			public final Object handleError(Req req, Resp resp, Throwable e) {
				if (e instanceof NetworkErrorException) {
					resp.code(((NetworkErrorException)e).getHttpCode());
				} else {
					resp.code(200); // dont worry about url correctness
				}
				Map<String, String> headers = getGlobalHeaders();
				if (headers != null) {
					for (String key : headers.keySet()) {
						resp.header(key, headers.get(key));
					}
				}
				// A ServeFileException carries a file: 200 with the file if it exists, otherwise
				// 404 with notFoundBody.
				if (e instanceof ServeFileException) {
					File f = ((ServeFileException)e).getFile();
					if (f.exists())
						resp.code(200);
					else
						resp.code(404);
					
					resp.contentType(H.prefer(MediaType.getByFileName(f.getName()), MediaType.APPLICATION_OCTET_STREAM));
					
					if (f.exists())
						resp.file(f);
					else
						resp.plain(notFoundBody); // resp.file throws on a missing file
				} else {
					// Every other error goes out with status 200, with the onException Response as
					// body, or notFoundBody for NotFound.
					resp.code(200);
					if (!(e instanceof NotFound)) {
						resp.plain(RapidoidServer.this.onException(e));
					} else {
						resp.plain(notFoundBody); // 404 has no effect
					}					
				}
				RapidoidServer.this.willThrowException(e, req, resp);
				return resp;
			}
			
		});
	}

	@Override
	public Response onException(Throwable e) {
		if (e instanceof ResponseException) {
			return ((ResponseException)e).getResponse();
		} else if (e instanceof ApiWarning) {
			return ((ApiWarning)e).getResponse();
		} else {
			return new InternalErrorException(e).getResponse();
		}
	}
	
	@Override
	public <T> void bindGetUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
		bindRoute(On.get(url), clazz, HttpMethod.GET);
	}

	@Override
	public <T> void bindPostUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
		bindRoute(On.post(url), clazz, HttpMethod.POST);
	}

	@Override
	public <T> void bindDeleteUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
		bindRoute(On.delete(url), clazz, HttpMethod.DELETE);
	}
	
	@Override
	public <T> void bindPatchUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
		bindRoute(On.patch(url), clazz, HttpMethod.PATCH);
	}

	@Override
	public <T> void bindPutUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
		bindRoute(On.put(url), clazz, HttpMethod.PUT);
	}

	@Override
	public <T> void bindHeadUrl(String url, Class<? extends ApiDescriptor<T>> clazz) {
		bindRoute(On.head(url), clazz, HttpMethod.HEAD);
	}
	
	/**
	 * The handler reruns assembleApiResponse on every request, so each request gets its own
	 * descriptor instance.
	 */
	private <T> void bindRoute(OnRoute onRoute, final Class<? extends ApiDescriptor<T>> clazz, final HttpMethod method) {
		
		ReqRespHandler handler = new ReqRespHandler() {
		
			@Override
			public Object execute(Req req, Resp resp) throws Exception {
				// Async descriptors mark the request async before assembly and finish it with
				// resp.result and req.done.
				boolean async = ApiContext.getDescriptor(clazz).isAsync();
				if (async) req.async();
				ApiResponse<T> apiResponse = assembleApiResponse(clazz, req, method);
				
				if (apiResponse.getHttpCode() != 200) {
					resp.code(apiResponse.getHttpCode()); // escape 200 header, resp cant be manipulate after ApiResponse prepared!
				}
				if (async) {
					resp.result(finishResponse(req, resp, apiResponse)); // so ...
					req.done();
					return req; // ... the request itself is an async handler's result (null is not-found)
				} else {
					Object result = finishResponse(req, resp, apiResponse);
					// HEAD has no body: its final response is null, which Rapidoid takes for
					// not-found, so an empty body goes out with the headers.
					return (method == HttpMethod.HEAD) ? "" : result;
				}
			}
		};
		if ((method == HttpMethod.HEAD) || (method == HttpMethod.OPTIONS)) {
			onRoute.serve(handler);
		} else {
			onRoute.serve(handler);
		}
	}
	
	/**
	 * Resolves the effective method, creates a descriptor, copies request data into it, applies
	 * parameters and prepares the response; failures leave as exceptions.
	 */
	private <T> ApiResponse<T> assembleApiResponse(Class<? extends ApiDescriptor<T>> clazz, Req coreRequest, HttpMethod method) throws ResponseException, ApiWarning {
		ApiDescriptor<T> descriptor = null;
		ApiWarning warning = null;
		// The override header, looked up in lower case first, replaces the route's method only
		// when HttpMethod.get returns a value for it.
		if ((coreRequest.headers() != null) && ((coreRequest.headers().get("x-http-method-override") != null) || (coreRequest.headers().get("X-HTTP-Method-Override") != null))) { // override http method
			String methodOverride = coreRequest.headers().get("x-http-method-override");
			methodOverride = (methodOverride != null) ? methodOverride : coreRequest.headers().get("X-HTTP-Method-Override");
			HttpMethod m = HttpMethod.get(methodOverride);
			method = (m != null) ? m : method;
		}
		try {
			willAssembleApi(clazz, coreRequest);
			descriptor = ApiContext.getDescriptor(clazz).newInstance();
			descriptor.assertNotNull(descriptor);
			descriptor.setCookies(coreRequest.cookies());
			descriptor.setFullPath(coreRequest.path());
			descriptor.setFullQuery(coreRequest.query());
			descriptor.setClientHeaders(coreRequest.headers());
			ApiParamDescriptor apiParamDescriptor = ApiContext.getDescriptor(clazz);
			// An ApiWarning from parameter binding is kept rather than thrown, so processing
			// continues and prepareApiResponse receives it.
			try {
				
				apiParamDescriptor.applyParameters(
						descriptor, 
						coreRequest.params(), 
						coreRequest.posted(), 
						getFileHolders(coreRequest.files()),
						method,
						coreRequest.body()
						);
			} catch (ApiWarning e) {
				warning = e;
			}

			descriptor.setBody(coreRequest.body());
			willHandleApi(descriptor);
			ApiResponse<T> resp = prepareApiResponse(clazz, descriptor, warning, method);
			didAssembleResponseObject(coreRequest, descriptor, resp);
			didHandleApi(coreRequest, descriptor, resp.getFinalResponse());
			
			return resp;
		} catch (Exception ex) {
			ex.printStackTrace();
			willHandleApiException(descriptor, ex);
			if (ex instanceof ResponseException) {
				throw (ResponseException)ex;
			} else {
				throw new InternalErrorException(ex);
			}
		}
	}
	
	/**
	 * Custom headers are applied after global ones, so they win on the same key. A Content-Type
	 * header is removed and re-set through contentType, and contentTypeSet marks that a header chose
	 * the type.
	 */
	private static <T> Resp applyHeaders(Resp resp, ApiResponse<T> apiResponse, AtomicBoolean contentTypeSet) {
		// Global headers are copied only when the ApiResponse enables server headers.
		if (apiResponse.isEnableServerHeaders()) {
			Map<String, String> headers = getGlobalHeaders();
			if (headers != null) {
				for (String key : headers.keySet()) {
					resp.header(key, headers.get(key));
				}
				if (headers.get("Content-Type") != null) {
					resp.headers().remove("Content-Type"); // need re-write
					resp.contentType(MediaType.of(headers.get("Content-Type")));
					contentTypeSet.set(true);
				}
			}
		}
		// Custom headers apply even with server headers disabled; e.g. global Content-Type
		// "text/html" and custom "application/xml" end as application/xml.
		Map<String, String> headers = apiResponse.getCustomHeaders();
		if (apiResponse.getCustomHeaders() != null) {
			for (String key : headers.keySet()) {
				resp.header(key, headers.get(key));
			}
			if (apiResponse.getCustomHeaders().get("Content-Type") != null) {
				resp.headers().remove("Content-Type"); // need re-write
				resp.contentType(MediaType.of(apiResponse.getCustomHeaders().get("Content-Type")));
				contentTypeSet.set(true);
			}
		}
		return resp;
	}
	
	private Object finishResponse(Req request, Resp resp, ApiResponse apiResponse) {
		// Out-flag for applyHeaders: true when either header map gave Content-Type.
		final AtomicBoolean contentTypeSet = new AtomicBoolean(false);
		applyHeaders(resp, apiResponse, contentTypeSet);
		// Otherwise the type follows the result: String gives text/plain, byte[] gives
		// octet-stream, and anything else, null included, gives JSON.
		if (!contentTypeSet.get()) {
			Object object = apiResponse.getFinalResponse();
			if (object instanceof String) {
				resp.contentType(TEXT_PLAIN_UTF8);
			} else if (object instanceof byte[]) {
				resp.contentType(MediaType.APPLICATION_OCTET_STREAM);
			} else {
				resp.contentType(JSON_UTF8);
			}	
		}
		Object object = apiResponse.getFinalResponse();
		willWriteResponse(request, object);
		return object;
	}
	
	/**
	 * Null input gives null, an empty map gives an empty map, and fields whose upload list is null
	 * are left out.
	 */
	private static HashMap<String, FileHolder> getFileHolders(Map<String, List<Upload>> ups) {
		if (ups == null) {
			return null;
		}
		HashMap<String, FileHolder> m = new HashMap<String, FileHolder>();
		if (ups.size() == 0) {
			return m;
		}
		for (String varName : ups.keySet()) {
			List<Upload> uploadedObjectList = ups.get(varName);
			if (uploadedObjectList != null) {
				List<FileDescriptor> fileHolderList = new ArrayList<FileDescriptor>();
				for (Upload uploadedObject : uploadedObjectList) {
					fileHolderList.add(new FileDescriptor(uploadedObject.filename(), uploadedObject.content()));
				}
				m.put(varName, new FileHolder(fileHolderList));
			}
		}
		return m;
	}
	
	/**
	 * willAssembleApi runs inside assembleApiResponse's try before the descriptor is created, so
	 * an exception from it is caught there too.
	 */
	@SuppressWarnings("rawtypes")
	protected void willAssembleApi(Class<? extends ApiDescriptor<?>> clazz, Req coreRequest) {
	}
	
	/**
	 * Receives the same object finishResponse returns, for both sync and async routes.
	 */
	protected void willWriteResponse(Req coreRequest, Object object) {
	}

	/**
	 * Runs after parameters and body are set; an exception thrown here aborts the call through
	 * assembleApiResponse's catch.
	 */
	protected <T> void willHandleApi(ApiDescriptor<T> descriptor) throws Exception {
	}
	
	protected <T> void willHandleApiException(ApiDescriptor<T> descriptor, Exception e) {
	}

	@SuppressWarnings("unused")
	protected <T> void didAssembleResponseObject(Req coreRequest, ApiDescriptor<T> descriptor, ApiResponse<T> response) {
	}

	@SuppressWarnings("unused")
	protected <T> void didHandleApi(Req coreRequest, ApiDescriptor<T> descriptor, Object response) {
	}

	/**
	 * Called by the error handler after the error response has been filled in.
	 */
	protected void willThrowException(Throwable e, Req req, Resp resp) {
	}
	
}

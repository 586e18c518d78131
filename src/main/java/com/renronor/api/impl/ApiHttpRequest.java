/*
 * Base class for one HTTP API call: subclasses fill in the method, path, query, body, cookies and
 * headers, and the inherited execute runs the request with a handler. sync wraps the caller's
 * handler in an ActionHandlerDelegate to capture the result and whether any exception occurred,
 * returning null on failure, while success uses a bare handler that captures only a boolean.
 * executeSynced and executeAsynced both go through sync, async, successAsync and failedAsync hand
 * this request to future objects, and each blocking call sends a fresh request.
 */
package com.renronor.api.impl;

import com.renronor.api.annotations.NoParam;
import com.renronor.api.annotations.NotParameter;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.exceptions.request.RequestAbortedException;
import com.renronor.api.exceptions.request.RequestIncompleteException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.ClientInstantiable;
import com.renronor.api.models.ApiPromise;
import com.renronor.api.models.ExecutionFuture;
import com.renronor.api.models.ExecutionResultFuture;
import com.renronor.api.types.HttpMethod;
import com.renronor.util.impl.ExecutionAbortedException;
import com.renronor.util.impl.ExecutionImmatureException;
import com.renronor.util.interfaces.SafeFuture;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 定义一个API发起的核心过程。<br>
 * API是HTTP请求的封装，本类便是用于定义这个HTTP请求的过程的。<br>
 * 本类的子类将负责上传参数、处理异常等。<br>
 *
 * @param <T>   返回类型。它对应着抽象{@link ApiDescriptor}的实现。
 */
@NoParam
@Since("1.1")
public abstract class ApiHttpRequest<T, S extends ApiHttpRequest<T, S>>
		extends ApiPromise<T, S>
		implements ClientInstantiable<T> {

	/**
	 * Passed to execute on every call; set it through setHttpMethod before running the request.
	 */
	private HttpMethod httpMethod = null;
	private String fullPath = null;
	private String fullQuery = null;

	/**
	 * 应传递的数据的body。<br>
	 * 该值以HTTP协议的body对象原样传递。<br>
	 * 它的开始和结束标记中间不应包括任何Header或注释等内容，而是包含请求需求的值。<br>
	 * 如需设置该值，使用{@link #setBody(byte[])}方法，禁止直接赋值。<br>
	 */
	@NotParameter
	private byte[] body = null;

	/**
	 * 在该API访问时应发送的cookie的原始形式。<br>
	 * 如需设置该值，使用{@link #setCookieString(byte[])}方法，禁止直接赋值。<br>
	 */
	@NotParameter
	private byte[] cookieString = null;

	/**
	 * 在该API访问时应发送的cookie集合。
	 */
	@NotParameter
	private Map<String, String> cookies = null;

	/**
	 * 在本次请求发起时，客户端(本地)需要发送给服务端的特殊key-value值。
	 * 如需设置该值，使用{@link #setClientHeaders(Map)}方法，禁止直接赋值。<br>
	 */
	private Map<String, String> clientHeaders = null;

	/**
	 * The returned Callable defers the request until call(); since it goes through sync(), a
	 * failed request yields null instead of throwing.
	 */
	@Override
	public Callable<T> executeAsynced() {
		return new Callable<T>() {
			@Override
			public T call() throws Exception {
				return sync();
			}
		};
	}

	@Override
	public T executeSynced() throws ApiException {
		return sync();
	}

	/**
	 * Same mapping as ApiFilter: aborted and immature executions become request exceptions, and
	 * any other runtime failure is wrapped as an internal error.
	 */
	@Override
	protected ApiException translateException(RuntimeException exception) {
		if (exception instanceof ExecutionAbortedException)
			return new RequestAbortedException();
		else if (exception instanceof ExecutionImmatureException)
			return new RequestIncompleteException();
		else
			return new InternalErrorException(exception);
	}

	/**
	 * 以同步方式调用该API。<br>
	 * 该方法将阻塞当前线程，直到调用结果返回或产生异常。<br>
	 *
	 * @return  返回指定类型的返回内容。<br>
	 * 		在请求中发生任何异常时，返回<code>null</code>。
	 */
	public T sync(){
		// With no extra handler the delegate is empty, so exceptions and warnings reach the base
		// ActionHandler defaults.
		return sync(null);
	}

	/**
	 * 以同步方式调用该API。<br>
	 * 该方法将阻塞当前线程，直到调用结果返回或产生异常。<br>
	 *
	 * @param handler	调用发起过程中的异常处理。
	 *
	 * @return  返回指定类型的返回内容。<br>
	 * 		在请求中发生任何异常时，返回<code>null</code>。
	 */
	public T sync(ActionHandler<T> handler) {
		// One-element arrays let the anonymous handler write results back, since captured locals
		// must be effectively final.
		final Object[] result = {null};
		// Tracked apart from the result because a null result alone cannot tell success from
		// failure.
		final boolean[] success = {true};
		// The caller link is set on the user's handler, not on the wrapping delegate.
		if (handler != null)
			handler.setCaller(this);
		execute(new ActionHandlerDelegate<T>(handler) {
			@Override
			public void doResult(T response) {
				result[0] = response;
				super.doResult(response);
			}

			@Override
			public void doException(ApiException err) {
				// Any exception marks the call failed, even if doResult had already stored a
				// value, and the method then returns null.
				success[0] = false;
				super.doException(err);
			}

			@Override
			public void doWarning(ApiWarning warn) {
				super.doWarning(warn);
			}
		}, this.httpMethod);
		// The cast is unchecked because the result array holds Object.
		if (success[0])
			return (T) result[0];
		else
			return null;
	}

	/**
	 * 以异步方式调用该API。<br>
	 *
	 * @return  {@link ExecutionFuture}的异步执行对象。
	 */
	public ExecutionFuture<T> async(){
		return new ExecutionFuture<>(this);
	}

	/**
	 * 发起请求，确定该API调用是否无误。<br>
	 * 此种调用方式将丢弃具体的返回值。
	 * 应注意，本方法不会发起副线程执行，会立即发起请求并阻塞当前线程。
	 *
	 * @return  如果当前API调用无误，返回<code>true</code>；否则返回<code>false</code>。
	 */
	public boolean success(){
		// Stays false if neither doResult nor doException is called.
		final boolean[] result = {false};
		// A plain ActionHandler: warnings and other callbacks use its defaults, and no caller is
		// set on it.
		this.execute(new ActionHandler<T>() {
			@Override
			public void doResult(T response) {
				result[0] = true;
			}

			@Override
			public void doException(ApiException err) {
				result[0] = false;
			}
		}, this.httpMethod);
		return result[0];
	}

	/**
	 * {@link #success()}的反义。
	 * 应注意，本方法不会发起副线程执行，会立即发起请求并阻塞当前线程。
	 */
	public boolean failed(){
		// Runs a new request, so calling success() and then failed() sends two.
		return !success();
	}

	/**
	 * 以异步方式确认该API调用是否无误。
	 *
	 * @return	返回表示调用结果的{@link SafeFuture}。
	 *
	 * @see #success()
	 */
	public SafeFuture<Boolean> successAsync(){
		return new ExecutionResultFuture<>(this);
	}

	/**
	 * 以异步方式确认该API调用是否失败。
	 *
	 * @return	返回表示调用结果的{@link SafeFuture}。
	 *
	 * @see #failed()
	 */
	public SafeFuture<Boolean> failedAsync(){
		// Differs from successAsync only by the extra true argument.
		return new ExecutionResultFuture<>(this, true);
	}

	/**
	 * 设置该请求的HTTP方法。<br>
	 *
	 * @param httpMethod	HTTP方法，值见{@link HttpMethod}。
	 */
	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	/**
	 * 获取该请求的HTTP方法。<br>
	 * 值见{@link HttpMethod}。
	 */
	protected HttpMethod getHttpMethod(){
		return this.httpMethod;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public byte[] getCookieString() {
		return cookieString;
	}

	public void setCookieString(byte[] cookieString) {
		this.cookieString = cookieString;
	}

	public Map<String, String> getCookies() {
		return cookies;
	}

	public void setCookies(Map<String, String> cookies) {
		this.cookies = cookies;
	}

	public Map<String, String> getClientHeaders() {
		return clientHeaders;
	}

	public void setClientHeaders(Map<String, String> clientHeaders) {
		this.clientHeaders = clientHeaders;
	}

	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public String getFullQuery() {
		return fullQuery;
	}

	public void setFullQuery(String fullQuery) {
		this.fullQuery = fullQuery;
	}
}

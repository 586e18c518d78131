package com.renronor.api.interfaces;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.models.HttpConfig;
import com.renronor.api.types.HttpMethod;

/**
 * HTTP库，网络请求具体实现
 *
 *@since 1.0
 */
@Since("1.0")
public interface HttpDelegate<HttpBase, HttpRes> extends ClientHandler {

    /**
     * HTTP/2 support is reported separately for the client library and the server. An HTTP/2
     * exchange needs both ends to support it.
     */
    boolean clientSideSupportsHttp2();

    /**
     * Server push (see onServerPush) is an HTTP/2 feature, so it depends on the server side
     * supporting HTTP/2.
     */
    boolean serverSideSupportsHttp2();

    /**
     * Receives a pushed response in the library's native type. No ActionHandler is passed, so the
     * response is not routed to a request's handler here.
     */
    void onServerPush(HttpRes response);

    /**
     * 构建请求对象 - 通用
     *
     * @param api the api
     * @return the http base
     * @throws ApiException the api exception
     */
    <T> HttpBase buildRequest(ApiDescriptor<T> api) throws ApiException;

    /**
     * 构建请求对象 - 通用，使用指定的HttpMethod
     *
     * @param api
     * @param method
     * @return the http base
     * @throws ApiException
     */
    <T> HttpBase buildRequest(ApiDescriptor<T> api, HttpMethod method) throws ApiException;

    /**
     * 处理请求 - 通用
     *
     * @param api     the api
     * @param handler the handler
     * @param base    the base
     * @param config  the config
     * @return the http req handle
     * @throws ApiException the api exception
     */
    <T> HttpReqHandle sendRequest(ApiDescriptor<T> api, ActionHandler<T> handler, HttpBase base, HttpConfig config) throws ApiException;

    // build HttpConfig
    <T> HttpConfig buildConfig(ApiDescriptor<T> api) throws ApiException;

    /**
     * 构建请求对象 - 具体HttpMethod
     *
     * @param api
     * @param method
     * @return the http base
     * @throws ApiException
     */
    <T> HttpBase buildRequestWithMethod(ApiDescriptor<T> api, HttpMethod method) throws ApiException;

    /**
     * 发送具体的请求 - 异步
     *
     * @param api
     * @param handler
     * @param base
     * @param config
     * @return the http req handle
     * @throws ApiException
     */
    <T> HttpReqHandle sendAsyncRequest(ApiDescriptor<T> api, ActionHandler<T> handler, HttpBase base, HttpConfig config) throws ApiException;

    /**
     * 发送具体的请求 - 同步
     *
     * @param api
     * @param handler
     * @param base
     * @param config
     * @return the http req handle
     * @throws ApiException
     */
    <T> HttpReqHandle sendSyncRequest(ApiDescriptor<T> api, ActionHandler<T> handler, HttpBase base, HttpConfig config) throws ApiException;

}

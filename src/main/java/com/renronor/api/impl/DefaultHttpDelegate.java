/*
 * Provides shared plumbing for HTTP delegates. handle builds a request from the descriptor's HTTP
 * method, then builds an HttpConfig from the descriptor's header, config, proxy and user-agent
 * customisations. sendRequest then dispatches to the async or sync sender, depending on the action
 * handler. An ApiException anywhere on this path goes to the callback's doException, and a handle
 * that does nothing is returned instead. All instances share a static map of tunnel identifiers
 * keyed by host identifier and a fixed-size request thread pool. The class is abstract:
 * buildRequestWithMethod, sendAsyncRequest and sendSyncRequest are called here but not defined
 * here.
 */
package com.renronor.api.impl;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.request.InvalidRequestException;
import com.renronor.api.exceptions.response.HttpMethodNotSupportedException;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.ClientInstantiable;
import com.renronor.api.interfaces.HttpDelegate;
import com.renronor.api.interfaces.HttpReqHandle;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.ClientContext;
import com.renronor.api.models.HttpConfig;
import com.renronor.api.models.HttpHost;
import com.renronor.api.types.ConfigItem;
import com.renronor.api.types.HttpMethod;
import com.renronor.util.Env;
import com.renronor.util.H;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Default implementation of the http client of the api.
 * @param <HttpBase> The http request base of the api
 * @param <HttpRes> The http response, which gave by the server
 */
@Since("1.0")
public abstract class DefaultHttpDelegate<HttpBase, HttpRes> implements HttpDelegate<HttpBase, HttpRes> {



    /* Cached tunnel identifiers, keyed by host identifier */
    protected static Map<String/*HttpHost.getIdentifier*/, Long> tunnelIdentifiers = new HashMap<>();

    /**
     * Stores the value under the host's identifier string, so a later host with the same
     * identifier replaces the earlier value.
     */
    protected static void cacheIdentifier(HttpHost httpHost, long identifier) {
        tunnelIdentifiers.put(httpHost.getIdentifier(), identifier);
    }

    /**
     * Returns null when nothing has been cached for this host's identifier.
     */
    protected static Long getIdentifier(HttpHost httpHost) {
        return tunnelIdentifiers.get(httpHost.getIdentifier());
    }


    /**
     * Default request handler, which does nothing
     */
    protected static HttpReqHandle noopHandler = new HttpReqHandle() {

        // Always 0, since this handle is not bound to any request.
        @Override
        public long getIdentifier() {
            return 0L;
        }

        @Override
        public void abort() {

        }

    };



    /**
     * Read once when the class loads; the request pool below is sized from it.
     */
    private static final int cpu = Env.getCpu();
    /**
     * A pool sized by the cpu count, which provides thread resources for requests
     */
    protected static final ExecutorService reqPool = Executors.newFixedThreadPool(cpu);


    /**
     * Both HTTP/2 checks answer false here; a subclass may override them.
     */
    @Override
    public boolean clientSideSupportsHttp2() {
        return false;
    }

    @Override
    public boolean serverSideSupportsHttp2() {
        return false;
    }

    /**
     * Server pushes are ignored by default.
     */
    @Override
    public void onServerPush(HttpRes res) {

    }

    @Override
    public <T> HttpBase buildRequest(ApiDescriptor<T> descriptor) throws ApiException {
        // Only GET and POST are built here; any other declared method, for example PUT, yields a
        // null request rather than an exception.
        HttpMethod method = ApiContext.getDescriptor(descriptor).getHttpMethod();
        if (method == HttpMethod.GET) {
            return buildRequest(descriptor, HttpMethod.GET);
        } else if (method == HttpMethod.POST) {
            return buildRequest(descriptor, HttpMethod.POST);
        } else {
            return null;
        }
    }

    @Override
    public <T> HttpBase buildRequest(ApiDescriptor<T> descriptor, HttpMethod specifyMethod) throws ApiException {

        // A method that is neither read nor write falls through to the exception below.
        if (specifyMethod.isWrite()) {
            return buildRequestWithMethod(descriptor, specifyMethod);
        } else if (specifyMethod.isRead()) {
            return buildRequestWithMethod(descriptor, specifyMethod);
        }

        throw new HttpMethodNotSupportedException();
    }

    @Override
    public <T> HttpReqHandle sendRequest(ApiDescriptor<T> descriptor, ActionHandler<T> action, HttpBase request, HttpConfig requestConfig)
            throws ApiException {
        // doActionStart runs before dispatch, so the handler has been started even if the send
        // then throws.
        boolean isAsyncHandler = action.isAsync();
        action.doActionStart();
        if (isAsyncHandler) {
            return sendAsyncRequest(descriptor, action, request, requestConfig);
        } else {
            return sendSyncRequest(descriptor, action, request, requestConfig);
        }
    }

    @Override
    public <T> HttpConfig buildConfig(ApiDescriptor<T> descriptor) throws ApiException {
        // Each field is set only when its customisation is non-null, so HttpConfig keeps its own
        // defaults otherwise.
        HttpConfig requestConfig = new HttpConfig();

        Map<String/*name*/, String/*value*/> headers = descriptor.customizeHttpHeader();
        List<BasicNameValuePair> headerList = descriptor.customizeHttpHeaderList();
        Map<ConfigItem, String> configs = descriptor.customizeHttpConfigs();
        // The descriptor's own proxy wins; without one the global proxy of ClientContext is used.
        HttpHost proxy = H.prefer(descriptor.customizeProxy(), ClientContext.proxy);
        String userAgent = descriptor.customizeUserAgent();
        // The header map takes precedence: the header list is used only when the map is null, so
        // the two are never both set here.
        if (headers != null) {
            requestConfig.setHeaders(headers);
        } else if (headerList != null){
            requestConfig.setHeaderList(headerList);
        }
        if (configs != null) {
            requestConfig.setConfigMap(configs);
        }
        if (proxy != null) {
            requestConfig.setProxy(proxy);
        }
        if (userAgent != null) {
            requestConfig.setUserAgent(userAgent);
        }
        return requestConfig;
    }


    @Override
    public <T> HttpReqHandle handle(ApiDescriptor<T> descriptor, ActionHandler<T> callback) {
        try {
            HttpBase request = buildRequest(descriptor);
            // The check uses the descriptor's runtime class and runs after the request is built.
            // Descriptors that do not implement ClientInstantiable are reported to the callback as
            // InvalidRequestException.
            if (ClientInstantiable.class.isAssignableFrom(descriptor.getClass())) {
                HttpConfig config = buildConfig(descriptor);
                return sendRequest(descriptor, callback, request, config);
            } else {
                throw new InvalidRequestException();
            }
        } catch (ApiException e) {
            callback.doException(e);
            return noopHandler;
        }
    }

    @Override
    public <T> HttpReqHandle handle(ApiDescriptor<T> descriptor, HttpMethod httpMethod, ActionHandler<T> callback) {
        try {
            HttpBase request = buildRequest(descriptor, httpMethod);
            if (ClientInstantiable.class.isAssignableFrom(descriptor.getClass())) {
                HttpConfig config = buildConfig(descriptor);
                // Records the explicit method on the config as well, so the sender sees it
                // alongside the request built for it.
                config.setSpecifyMethod(httpMethod);
                return sendRequest(descriptor, callback, request, config);
            } else {
                throw new InvalidRequestException();
            }
        } catch (ApiException e) {
            callback.doException(e);
            return noopHandler;
        }
    }

}

/*
 * Turns an ApiDescriptor into one HttpURLConnection exchange and feeds the outcome to an
 * ActionHandler. buildRequestWithMethod picks a request class by HttpMethod, fills in the body for
 * write methods and sets the URI. A send method then calls buildConnection, which opens the
 * connection and sets method, descriptor headers and cookies, and applyConfig, which adds timeouts
 * and config headers. processResponse writes the body, connects, handles one 301/302/303 itself,
 * stores Set-Cookie values in CookieManager and hands the decoded body to
 * ClientContext.parseResult. sendSyncRequest runs this on the calling thread, and sendAsyncRequest
 * runs it on the inherited reqPool.
 */
package com.renronor.client;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.codecs.bytes.ZipCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.general.TimeOutException;
import com.renronor.api.exceptions.request.EmptyResponseException;
import com.renronor.api.exceptions.request.InvalidRequestException;
import com.renronor.api.exceptions.response.HttpRedirectionException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.exceptions.response.NetworkErrorException;
import com.renronor.api.exceptions.warning.HttpRedirectionWarning;
import com.renronor.api.impl.BasicNameValuePair;
import com.renronor.api.impl.DefaultHttpDelegate;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.HttpReqHandle;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.ClientContext;
import com.renronor.api.models.Cookie;
import com.renronor.api.models.CookieManager;
import com.renronor.api.models.HttpConfig;
import com.renronor.api.models.HttpHost;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.utils.HttpUtils;
import com.renronor.log.Log;
import com.renronor.log.LogLevel;
import com.renronor.util.H;
import com.renronor.util.NetUtils;
import com.renronor.util.Str;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * HTTP 实现类
 *
 * @see DefaultHttpDelegate
 */
@SuppressWarnings("FieldCanBeLocal")
public class HttpImpl extends DefaultHttpDelegate<HttpRequestImpl, HttpResImpl> {

    /**
     * One codec shared by every call, used to unzip gzip-encoded response bodies on both the
     * binary and the text path.
     */
    private static final ZipCodec zipCodec =new ZipCodec();


    /**
     * A fresh random boundary, with a multipart Content-Type in the request's custom headers, is
     * made only when the parameters include file content. Otherwise the boundary passed on is
     * whatever the request already holds, normally null, and buildConnection then sends the
     * form-urlencoded Content-Type instead.
     */
    public <T> byte[] assemblePostRequestBody(final ApiDescriptor<T> descriptor, final HttpPostRequest post) throws ApiException {
        final ApiParamDescriptor paramDescriptor = ApiContext.getDescriptor(descriptor);
        if (paramDescriptor.isContainsFileContent()) {
            String boundary = ApiParamDescriptor.generateRandomFormBoundary();
            post.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
            post.setFormBoundary(boundary);
        }
        return paramDescriptor.generatePostBody(descriptor, post.getFormBoundary());
    }


    /**
     * Each listed HttpMethod maps to a request class; any other value leaves request null, and
     * null is returned with no URI or body. The body is assembled only when method.isWrite() holds
     * and the request derives from HttpPostRequest, as PATCH, PUT and DELETE do; a null body
     * leaves the request's body unset.
     */
    @Override
    public <T> HttpRequestImpl buildRequestWithMethod(ApiDescriptor<T> descriptor, HttpMethod method) throws ApiException {
        HttpRequestImpl request = null;
        ApiParamDescriptor paramDescriptor = ApiContext.getDescriptor(descriptor);


        switch (method) {
            case GET:
                request = new HttpGetRequest();
                break;
            case OPTIONS:
                request = new HttpOptionsRequest();
                break;
            case HEAD:
                request = new HttpHeadRequest();
                break;
            case POST:
                request = new HttpPostRequest();
                break;
            case PATCH:
                request = new HttpPatchRequest();
                break;
            case PUT:
                request = new HttpPutRequest();
                break;
            case DELETE:
                request = new HttpDeleteRequest();
                break;
        }
        if (request != null) {
            byte[] body;

            if (method.isWrite() && request instanceof HttpPostRequest) {
                if ((body = assemblePostRequestBody(descriptor, (HttpPostRequest) request)) != null) {
                    ((HttpPostRequest) request).setBody(body);
                }
            }
            // buildConnection later appends this URI to the string form of the descriptor's target
            // host, so it serves as the part after the host.
            request.setURI(URI.create(paramDescriptor.assembleUrl(descriptor)));

        }
        return request;

    }


    /**
     * The connection is opened and configured on the caller's thread, and only processResponse
     * runs on reqPool. An ApiException from it goes to doException followed by doActionEnd; other
     * exceptions end the task without reaching the handler. abort() disconnects first so a blocked
     * read fails, then cancels the task with interruption if it has not finished. The handle's
     * identifier is always 0.
     */
    @Override
    public <T> HttpReqHandle sendAsyncRequest(final ApiDescriptor<T> descriptor, final ActionHandler<T> handler, final HttpRequestImpl impl, HttpConfig config) throws ApiException {
        HttpURLConnection connection = buildConnection(descriptor, impl, config);
        if (connection == null) {
            throw new InvalidRequestException();
        }
        applyConfig(connection, config);
        final HttpURLConnection finalConnection = connection;
        final Future future = reqPool.submit(new Callable<T>() {
            @Override
            public final T call() throws Exception {
                try {
                    processResponse(descriptor, finalConnection, impl, handler);
                } catch (ApiException e) {
                    handler.doException(e);
                    handler.doActionEnd();
                }

                return null;
            }
        });
        return new HttpReqHandle() {
            @Override
            public final long getIdentifier() {
                return 0;
            }

            @Override
            public final void abort() {
                finalConnection.disconnect();
                if (!(future.isDone() || future.isCancelled())) {
                    future.cancel(true);
                }
            }
        };
    }

    /**
     * Runs the whole exchange on the calling thread: an ApiException from processResponse reaches
     * the caller, while I/O failures at connect time go to handler.doException. The inherited
     * noopHandler is returned.
     */
    @Override
    public <T> HttpReqHandle sendSyncRequest(final ApiDescriptor<T> descriptor, final ActionHandler<T> handler, final HttpRequestImpl impl, HttpConfig config) throws ApiException {
        HttpURLConnection connection = buildConnection(descriptor, impl, config);
        if (connection == null) {
            throw new InvalidRequestException();
        }
        applyConfig(connection, config);
        processResponse(descriptor, connection, impl, handler);
        return noopHandler;

    }

    /**
     * Runs after buildConnection, and setRequestProperty replaces same-named values, so these
     * headers override ones set there, such as Content-Type or Cookie. The header map wins; the
     * name-value list is used only when the map is null. A null config leaves timeouts and headers
     * as they are.
     */
    private static void applyConfig(HttpURLConnection connection, HttpConfig config) {
        if (config == null) {
            return;
        }
        connection.setConnectTimeout(config.getConnectionTimeout());
        connection.setReadTimeout(config.getSocketTimeout());
        if (config.getHeaders() != null) {
            for (String key : config.getHeaders().keySet()) {
                connection.setRequestProperty(key, config.getHeaders().get(key));
            }
        } else if (config.getHeaderList() != null) {
            for (BasicNameValuePair header : config.getHeaderList()) {

                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }

    }

    /**
     * Opens the connection, through an HTTP proxy when the config names one, and sets the method
     * and request headers without connecting. Headers are set in this order, later ones replacing
     * earlier same-named ones: descriptor headers, managed cookies, then either the request's
     * custom headers or the urlencoded Content-Type. A malformed URL or an open failure becomes
     * InternalErrorException.
     */
    private static <T> HttpURLConnection buildConnection(ApiDescriptor<T> descriptor, HttpRequestImpl impl, HttpConfig config) throws ApiException {
        try {
            HttpHost target = HttpUtils.getTarget(descriptor);
            URL url = new URL(target.toString() + impl.getURI().toString());

            HttpURLConnection con = null;
            if (config.getProxy() == null) {
                con = (HttpURLConnection) url.openConnection();
            } else {
                HttpHost proxy = config.getProxy();
                con = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getHost(), proxy.getPort())));
            }

            // processResponse turns this off again before connecting, so redirects are handled
            // there by hand.
            con.setInstanceFollowRedirects(true);
            // HttpURLConnection accepts only a fixed set of method names and rejects PATCH with a
            // ProtocolException, so PATCH travels as POST and the real method goes in the override
            // header.
            if (impl instanceof HttpPatchRequest) {//patch hack
                con.setRequestProperty("X-HTTP-Method-Override", "PATCH");
                con.setRequestMethod("POST");

            } else {
                con.setRequestMethod(impl.getMethod());
            }


            // A descriptor header named Cookie, in any case, turns off the CookieManager cookies,
            // so the descriptor's value is not replaced below.
            boolean useCookie = descriptor.useCookie();
            if (descriptor.customizeHttpHeader() != null) {
                for (Map.Entry<String, String> entry : descriptor.customizeHttpHeader().entrySet()) {
                    con.setRequestProperty(entry.getKey(), entry.getValue());
                    if (entry.getKey().equalsIgnoreCase("Cookie")) {
                        useCookie = false;
                    }
                }
            }


            if (useCookie) {
                List<Cookie> cookieList = CookieManager.listCookie(descriptor);
                if (cookieList != null && cookieList.size() > 0) {
                    List<String> cookieStr = new ArrayList<String>();
                    for (Cookie cookie : cookieList) {

                        cookieStr.add(cookie.toString());
                    }
                    // Each cookie's string form is joined with "; ": two cookies whose strings are
                    // a=1 and b=2 give the header "a=1; b=2".
                    con.setRequestProperty("Cookie", Str.join(cookieStr, "; "));
                }

            }

            if (impl instanceof HttpPostRequest) {
                // HttpURLConnection refuses getOutputStream unless doOutput is set, and writeBody
                // needs that stream.
                con.setDoOutput(true);

                // A boundary marks a multipart body, whose Content-Type assemblePostRequestBody
                // stored among the custom headers; those headers are copied only in this case.
                if (((HttpPostRequest) impl).getFormBoundary() != null) {
                    Map<String, String> headers = impl.getCustomHeaders();
                    for (String key : headers.keySet()) {
                        con.setRequestProperty(key, headers.get(key));
                    }
                } else {
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                }
            }

            return con;
        } catch (IOException e) {
            throw new InternalErrorException(e);
        }

    }

    private static boolean isSameOrigin(URL a, URL b) {
        int portA = a.getPort() == -1 ? a.getDefaultPort() : a.getPort();
        int portB = b.getPort() == -1 ? b.getDefaultPort() : b.getPort();
        return a.getProtocol().equalsIgnoreCase(b.getProtocol())
                && a.getHost().equalsIgnoreCase(b.getHost())
                && portA == portB;
    }

    /**
     * Writes the body of any HttpPostRequest, which also opens the connection; other requests pass
     * through untouched. A FileNotFoundException while writing returns the connection so its
     * status is read as usual, and any other write failure becomes InternalErrorException.
     */
    private static HttpURLConnection writeBody(HttpURLConnection connection, HttpRequestImpl impl) throws ApiException {
        if (impl instanceof HttpPostRequest) {
            try (OutputStream os = connection.getOutputStream()) {
                os.write(((HttpPostRequest) impl).getBody());
            } catch (IOException e) {
                if (e instanceof FileNotFoundException) {
                    return connection;
                }
                throw new InternalErrorException(e);
            }

        }

        return connection;
    }


    /**
     * Sends the body, reads the status, handles a 301/302/303 itself, reports headers and cookies,
     * then reads, unzips and decodes the body and passes it to ClientContext.parseResult. On every
     * exit from the inner block, finally disconnects the connection in use and, after a redirect,
     * the original one.
     */
    private static <T> void processResponse(final ApiDescriptor<T> descriptor, HttpURLConnection connection, final HttpRequestImpl impl, final ActionHandler<T> handler) throws ApiException {

        try {
            // Automatic following is off so the 3xx status and its Location header can be seen
            // here.
            connection.setInstanceFollowRedirects(false);
            // The body goes out before connect(); for write requests getOutputStream has already
            // connected, and connect() then has no further effect.
            connection = writeBody(connection, impl);
            // Codes of 400 and up are reported once, by the NetworkErrorException thrown below.
            connection.connect();
            // Keeps the original connection after a redirect so finally can close it too.
            HttpURLConnection redirectedConnection = null;
            try {
                //如果服务器返回HTTP 响应代码为：301、302、303，使用重定向链接重新获取
                int responseCode = connection.getResponseCode();
                // Only a non-200 status is checked; other codes below 400, such as 204 or 304,
                // fall through and are read like a 200.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                        throw new NetworkErrorException("HTTP ERROR: " + responseCode, responseCode);
                    } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                            || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                            || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {

                        // When the descriptor declines to follow, the Location target is reported
                        // as an error and the method returns; finally still disconnects.
                        if (!ApiContext.getDescriptor(descriptor).shouldFollowRedirection(descriptor)) {
                            handler.doException(new HttpRedirectionException(connection.getHeaderField("Location")));
                            return;
                        }
                        handler.doWarning(new HttpRedirectionWarning(connection.getHeaderField("Location")));
                        redirectedConnection = connection;

                        // getHeaderField returns only the last Set-Cookie value, so at most that
                        // one is forwarded.
                        String baseHeaderLocation = redirectedConnection.getHeaderField("Location");
                        String cookies = redirectedConnection.getHeaderField("Set-Cookie");
                        // open the new connection again
                        URL redirectUrl = new URL(baseHeaderLocation);
                        // Location must be absolute, since new URL(String) has no base to resolve
                        // against. The follow-up connection skips buildConnection and applyConfig:
                        // it is a plain GET with no body, configured proxy, timeouts or headers
                        // beyond Cookie and User-Agent.
                        connection = (HttpURLConnection) redirectUrl.openConnection();
                        // Cookies are passed on only when the target has the same scheme, host and
                        // port.
                        if (isSameOrigin(redirectedConnection.getURL(), redirectUrl)) {
                            connection.setRequestProperty("Cookie", cookies);
                        }
                        connection.setRequestProperty("User-Agent", redirectedConnection.getRequestProperty("User-Agent"));
                    }

                }
                // Header-callback failures are swallowed so the response is still processed; the
                // stack trace is printed only when Log's level compares below INFO.
                try {
                    handler.doHeaderMap(connection.getHeaderFields());

                } catch (Exception e) {
                    if (Log.getLogLevel().compareTo(LogLevel.INFO) < 0) {
                        e.printStackTrace();
                    }
                }

                // Set-Cookie comes from the final connection, the redirect target when one was
                // followed; one header value may yield several cookies, and they are stored only
                // when the descriptor uses cookies.
                List<String> setCookie = connection.getHeaderFields().get("Set-Cookie");
                if (setCookie != null && descriptor.useCookie()) {
                    for (String cookieString : H.safe(setCookie)) {
                        for (Cookie cookie : H.safe(Cookie.buildCookies(cookieString))) {
                            CookieManager.putCookie(descriptor, cookie);

                        }


                    }
                }
                ApiParamDescriptor paramDescriptor = ApiContext.getDescriptor(descriptor);
                // On the binary path an absent or zero-length body fails before any decoding, and
                // doRawData and parseResult both get the unzipped bytes.
                if (paramDescriptor.isBinaryPrior()) {
                    byte[] buffer = NetUtils.readUrlConnectionBinaryOnlyResponse(connection);
                    if (buffer == null || buffer.length == 0) {
                        throw new EmptyResponseException();
                    }
                    String contentEncoding = connection.getHeaderField("Content-Encoding");
                    if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding)) {
                        buffer = zipCodec.decode(buffer);
                    }
                    handler.doRawData(buffer);
                    ClientContext.parseResult(descriptor, handler, buffer);
                } else {

                    // Text path: doRawData gets the bytes before charset decoding. A descriptor
                    // charset overrides the detected one, and an unknown charset name raises
                    // UnsupportedEncodingException. An empty buffer yields an empty string that is
                    // still parsed; only a null buffer counts as empty. A gzip body is read as
                    // bytes and unzipped first, as on the binary path.
                    byte[] buffer = "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"))
                            ? zipCodec.decode(NetUtils.readUrlConnectionBinaryOnlyResponse(connection))
                            : NetUtils.readUrlConnectionBinaryResponse(connection, descriptor.customizeCharset());
                    String ret = null;
                    if (buffer != null) {

                        handler.doRawData(buffer);
                        String defaultCharsetName = NetUtils.detectEncodingNaive(buffer, buffer.length);
                        if (descriptor.customizeCharset() != null) {
                            defaultCharsetName = descriptor.customizeCharset();
                        }
                        ret = new String(buffer, defaultCharsetName);
                    }
                    if (ret == null) {
                        throw new EmptyResponseException();
                    }
                    ClientContext.parseResult(descriptor, handler, ret);
                }

            } catch (IOException e) {
                // I/O errors while reading the status, headers or body, including a read timeout
                // or a bad Location, are thrown as InternalErrorException instead of going to the
                // handler.
                throw new InternalErrorException(e);
            } finally {
                connection.disconnect();
                if (redirectedConnection != null) {
                    redirectedConnection.disconnect();
                }
            }
        } catch (IOException e) {
            // I/O failures from connect() are reported to the handler instead of thrown:
            // FileNotFoundException becomes InvalidRequestException, a socket timeout becomes
            // TimeOutException, and anything else becomes InternalErrorException.
            ApiException exception;
            if (e instanceof FileNotFoundException) {
                exception = new InvalidRequestException(e);
            } else if (e instanceof SocketTimeoutException) {
                exception = new TimeOutException();
            } else {
                exception = new InternalErrorException(e);
            }
            handler.doException(exception);

        }


    }


}

/*
 * Serves as the base for API request descriptors. It holds the response object and an optional
 * version parameter, offers static assertion helpers that turn null, empty or false values into
 * response exceptions, and supplies default configuration hooks that subclasses override. Calling
 * execute first looks for a cached raw response, either one stored by parseRaw or one read from
 * the file named by setFileCache. If one is found, it is replayed through
 * ClientContext.sendLocalRequest; otherwise ClientContext.sendRequest goes to the network. Call
 * parseRaw or setFileCache before execute so that the cache is in place when execute checks it.
 */
package com.renronor.api;

import com.renronor.api.annotations.NotParameter;
import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.ResponseEncoding;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.StringCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.general.IllegalOperationException;
import com.renronor.api.exceptions.response.AssertionFailedException;
import com.renronor.api.exceptions.response.GeneralException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.exceptions.response.NotFoundException;
import com.renronor.api.exceptions.warning.CachedFileCorruptedWarning;
import com.renronor.api.impl.ActionHandlerDelegate;
import com.renronor.api.impl.ApiHttpRequest;
import com.renronor.api.impl.BasicNameValuePair;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.ApiConfig;
import com.renronor.api.interfaces.HttpReqHandle;
import com.renronor.api.interfaces.ServerConfig;
import com.renronor.api.interfaces.TimeFilter;
import com.renronor.api.models.ApiContext;
import com.renronor.api.models.Cacheable;
import com.renronor.api.models.ClientContext;
import com.renronor.api.models.HttpHost;
import com.renronor.api.types.ConfigItem;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;
import com.renronor.api.types.ResponseType;
import com.renronor.util.Ambiguous;
import com.renronor.util.Modules;
import com.renronor.util.NetUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.nio.file.NoSuchFileException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiAnnotated
@NameSpace("/ids")
@ResponseEncoding(ResponseType.Plain)
@Method
@Since("1.0")
public abstract class ApiDescriptor<T> extends ApiHttpRequest<T, ApiDescriptor<T>> implements Serializable, ServerConfig, ApiConfig<T> {
    //响应
    @NotParameter
    public T responseObject;

    //api接口版本
    @Policy(ParamPolicy.OPTIONAL)
    private String _version;

    public ApiDescriptor() {
    }

    /**
     * Passes a null custom exception, so a null value raises a NotFoundException.
     */
    public static <V > V assertNotNull(V result) throws ResponseException {
        return assertNotNull(result, null);
    }

    /**
     * A new NotFoundException is created on each call when no custom exception is given. A
     * non-null result is returned as it was passed in.
     */
    public static <V> V assertNotNull(V result, ResponseException customException) throws ResponseException {
        if (customException == null) {
            customException = new NotFoundException();
        }
        if (result == null) {
            throw customException;
        }
        return result;
    }

    /**
     * A null collection and an empty one both end in NotFoundException. Otherwise the same
     * collection is returned.
     */
    public static <V> Collection<V> assertNotEmpty(Collection<V> coll)
            throws ResponseException {
        if (assertNotNull(coll).size() != 0) {
            return coll;
        }
        throw new NotFoundException();
    }

    /**
     * A null value throws NotFoundException and false throws AssertionFailedException. Only true
     * is returned.
     */
    public static Boolean assertTrue(Boolean result) throws ResponseException {
        if (assertNotNull(result)) {
            return true;
        }
        throw new AssertionFailedException();
    }

    public static Boolean assertFalse(Boolean result) throws ResponseException {
        // The null check runs before the negation, so null still raises NotFoundException. For
        // example, false becomes true and passes, so a successful assertFalse returns true.
        return assertTrue(!assertNotNull(result));
    }

    /**
     * The descriptor must implement TimeFilter, or an InternalErrorException wrapping an
     * IllegalOperationException is thrown.
     */
    public static <V> void assertTimeFilterLegal(ApiDescriptor<V> descriptor) throws ResponseException {
        if (TimeFilter.class.isAssignableFrom(descriptor.getClass())) {
            TimeFilter op = (TimeFilter) descriptor;
            // A zero at either end widens the window to run from 0 to now. For example, start=5000
            // and end=0 becomes start=0 and end=the current time in milliseconds. Bounds that are
            // both set but reversed raise a GeneralException.
            if (op.getStartTime() == 0
                    || op.getEndTime() == 0) {
                op.setStartTime(0l); // in milliseconds
                op.setEndTime(new Date().getTime());
            } else if (op.getStartTime() > op.getEndTime()) {
                throw new GeneralException("数据格式错误");
            }
        } else {
            throw new InternalErrorException(new IllegalOperationException("TimeFilter"));
        }
    }

    @Override
    public void abort() {

    }

    @Override
    public boolean requireNetworkingOnFailures() {
        return true;
    }

    @Override
    public boolean useCookie() {
        return false;
    }

    @Override
    public boolean requireNetworkingWhenFileNotFound() {
        // Returns true, telling callers to go to the network when the cache file is missing.
        return true;
    }

    //用于判断一个请求的“不重复性”，由实例继承并修改
    @Override
    public long getIdentifier() {
        return 0;
    }

    //从文件路径读取API的json结果, 可用于加载缓存
    @NotParameter
    private String cachePath = null;
    /**
     * Builds the cache path that tryReadCache reads. For example, ("cache", "a", "b") becomes
     * "cache/a/b" when the separator is "/".
     */
    public ApiDescriptor<T> setFileCache(String fileName, String ... paths) {
        cachePath = joinFilePath(fileName, paths);
        return this;
    }

    @NotParameter
    private boolean disableReadCache = false;
    /**
     * Disabling only stops the file read; a response stored by parseRaw is still replayed.
     */
    public ApiDescriptor<T> setDisableReadCache(boolean disableReadCache) {
        this.disableReadCache = disableReadCache;
        return this;
    }

    protected String joinFilePath(String fileName, String ... paths) {
        // With no extra segments, fileName is returned unchanged.
        if (paths == null || paths.length == 0) {
            return fileName;
        }
        StringBuilder fullPath = new StringBuilder(fileName);
        for (String path : paths) {
            fullPath.append(File.separator).append(path);
        }
        return fullPath.toString();
    }

    public String getCacheFilePath() {
        return cachePath;
    }

    //模拟API返回结果
    @NotParameter
    private Cacheable<Ambiguous> cache = new Cacheable<Ambiguous>();
    static {
        // Registers the module name that isFileNotFoundException checks before treating
        // NoSuchFileException as a missing file.
        Modules.registerClass("JavaNioPath", "java.nio.file.Path");
    }

    @Override
    public HttpReqHandle execute(ActionHandler<T> handler) {
        // A null method counts the same as GET or POST when deciding whether to replay a cached
        // response.
        return execute(handler, null);
    }

    @Override
    public HttpReqHandle execute(ActionHandler<T> handler, HttpMethod method) {
        // Sets the caller first, so the handler is linked to this descriptor on both the local
        // path and the network path.
        handler.setCaller(this);
        // 优先从本地读取文件缓存
        boolean isFromFile = tryReadCache(handler);
        // Wrapping is needed so that a failure in file-sourced data can fall back to a network
        // request.
        ActionHandler<T> wrappedHandler = wrapLocalHandler(isFromFile, this, handler);
        // Only a null method, GET or POST replays the cache. Any other method goes to the network
        // even when data is cached.
        if (cache.isCached()
                && (method == null
                || method == HttpMethod.GET
                || method == HttpMethod.POST)) {
            return sendLocalRequest(wrappedHandler);
        }
        // The network path gets the original handler, not the wrapped one.
        return ClientContext.sendRequest(this, method, handler);

    }

    private HttpReqHandle sendLocalRequest(ActionHandler<T> wrappedHandler) {
        // Looks up the parameter descriptor by runtime class. isBinaryPrior decides whether the
        // cached value is replayed as bytes or as a string.
        Class<? extends ApiDescriptor<T>> genericClass = (Class<? extends ApiDescriptor<T>>)getClass();
        ApiParamDescriptor<T> paramDescriptor = ApiContext.getDescriptor(genericClass);
        if (paramDescriptor.isBinaryPrior()) {
            return ClientContext.sendLocalRequest(this, wrappedHandler, cache.getCache().getBytes());
        }
        return ClientContext.sendLocalRequest(this, wrappedHandler, cache.getCache().getString());
    }

    /**
     * This stores a raw response. While cache.isCached() holds, tryReadCache is skipped and a GET,
     * POST or null-method execute replays it. A null clears it, so the next execute goes to the
     * network again.
     */
    public ApiDescriptor<T> parseRaw(String rawResponse) {
        cache.setCacheData(rawResponse == null ? null : new Ambiguous(rawResponse));
        return this;
    }

    /**
     * Only errors in file-sourced data are intercepted. An InternalErrorException wrapping a
     * missing-file exception retries without a warning. Any other error warns first, then retries.
     * Without networking on failures, the error is passed on instead.
     */
    private ActionHandler<T> wrapLocalHandler(final boolean isFromFile, final ApiDescriptor<T> descriptor, final ActionHandler<T> handler) {
        return new ActionHandlerDelegate<T>(handler) {
            @Override
            public void doException(ApiException e) {
                if (isFromFile) {
                    if (!(e instanceof InternalErrorException) || !isFileNotFoundException(((InternalErrorException)e).getNestedException())) {
                        handler.doWarning(new CachedFileCorruptedWarning(e));
                    }
                    // 文件读取错误, 重试网络请求
                    if (requireNetworkingOnFailures()) {
                        ClientContext.sendRequest(descriptor, handler);
                    } else {
                        super.doException(e);
                    }
                } else {
                    super.doException(e);
                }
            }

            @Override
            public void doWarning(ApiWarning warning) {
                // Warnings pass straight to the original handler, with nothing changed.
                handler.doWarning(warning);
            }
        };
    }

    private boolean tryReadCache(ActionHandler<T> handler) {
        // The file is read only when reading is enabled, nothing is cached in memory yet, and a
        // path is set. A value from parseRaw therefore wins over the file.
        if (!disableReadCache
                && !cache.isCached()
                && getCacheFilePath() != null) {
            try (DataInputStream is = new DataInputStream(new FileInputStream(getCacheFilePath()))) {
                File file = new File(getCacheFilePath());
                // The buffer size comes from File.length cast to int, and readFully fills exactly
                // that many bytes.
                byte[] cache = new byte[(int) file.length()];
                is.readFully(cache);
                // The raw bytes are stored first, so a binary API can replay them as they are.
                this.cache.setCacheData(new Ambiguous(cache));

                if (cache == null) {
                    return false;
                }
                // A binary API replays the file's bytes as they are.
                if (ApiContext.getDescriptor(this).isBinaryPrior()) {
                    return true;
                }
                // For text, the encoding is guessed from the bytes unless customizeCharset returns
                // a non-null value. The cache is then replaced with the decoded String.
                String encoding = NetUtils.detectEncodingNaive(cache, cache.length);
                if (customizeCharset() != null) {
                    encoding = customizeCharset();
                }
                this.cache.setCacheData(new Ambiguous(new String(cache, encoding)));
                return true;
            } catch (Exception e) {
                // A missing file produces no warning, while other read errors warn. Either way the
                // method returns false here.
                if (handler != null && !isFileNotFoundException(e)) {
                    // 文件读取错误
                    handler.doWarning(new CachedFileCorruptedWarning(e));
                }
            }
        }
        return false;
    }

    private boolean isFileNotFoundException(Throwable t) {
        // FileInputStream throws FileNotFoundException; NoSuchFileException counts too when the
        // JavaNioPath module is enabled.
        if (Modules.isModuleEnabled("JavaNioPath") && t instanceof NoSuchFileException) {
            return true;
        }
        return t instanceof FileNotFoundException;
    }

    /**
     * Each of these customize hooks returns null, or 0 for the port. Subclasses override the ones
     * they need.
     */
    @Override
    public String customizeServerScheme() {
        return null;
    }

    @Override
    public String customizeServerDomain() {
        return null;
    }

    @Override
    public int customizeServerPort() {
        return 0;
    }

    @Override
    public ResponseType customizeResponseType() {
        return null;
    }

    @Override
    public StringCodec customizeResponseCodec() {
        return null;
    }

    @Override
    public Codec<T, String> customizeResponseSerializer() {
        return null;
    }

    @Override
    public Codec<byte[], byte[]> customizeResponseBinaryCodec() {
        return null;
    }

    @Override
    public Codec<T, byte[]> customizeResponseBinarySerializer() {
        return null;
    }

    @Override
    public String customizeUserAgent() {
        // Returns a fixed desktop-browser user-agent string unless a subclass overrides it.
        return "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.112 Safari/537.36";
    }

    @Override
    public String customizeNamespace() {
        return null;
    }

    @Override
    public String customizePath() {
        return null;
    }

    @Override
    public String customizeRequestPath() {
        return null;
    }

    @Override
    public Map<String, String> customizeHttpHeader() {
        return null;
    }

    /**
     * Gives headers as a list of pairs; unlike customizeHttpHeader, it overrides no interface
     * method.
     */
    public List<BasicNameValuePair> customizeHttpHeaderList() {
        return null;
    }

    @Override
    public Map<ConfigItem, String> customizeHttpConfigs() {
        return null;
    }

    @Override
    public HttpHost customizeProxy() {
        return null;
    }

    @Override
    public String customizeCharset() {
        return null;
    }

    @Override
    public String customizePathSuffix() {
        return null;
    }

    @Override
    public Codec<List<BasicNameValuePair>, String> customizeBodyCodec() {
        return null;
    }

    @Override
    public Codec<List<BasicNameValuePair>, byte[]> customizeBodyByteCodec() {
        return null;
    }

    @Override
    public List<String> customizeParamPosted() {
        return null;
    }

    /**
     * Backs the optional version parameter marked by its Policy annotation.
     */
    public String get_version() {
        return _version;
    }

    public void set_version(String _version) {
        this._version = _version;
    }

    @Override
    protected <N> void passParameter(String paramName, N param) {
        try {
            Class<? extends ApiDescriptor<T>> genericClass = (Class<? extends ApiDescriptor<T>>)getClass();
            ApiParamDescriptor<T> paramDescriptor = ApiContext.getDescriptor(genericClass);
            paramDescriptor.setParameterValue(this, paramName, param);
        } catch (ResponseException e) {
            fail(e);
        }
    }

    @Override
    public Ambiguous generatePostBody() {
        return null;
    }

    @Override
    public Ambiguous generatePostBody(Map<String, Object> paramz) {
        return null;
    }

    @Override
    public Ambiguous generatePostBody(List<BasicNameValuePair> paramz) {
        return null;
    }
}

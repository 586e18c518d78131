package com.renronor.api.models;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.exceptions.response.HttpMethodNotSupportedException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.exceptions.warning.WriteCacheFileFailedWarning;
import com.renronor.api.impl.DefaultHttpDelegate;
import com.renronor.api.interfaces.ActionHandler;
import com.renronor.api.interfaces.ClientHandler;
import com.renronor.api.interfaces.HttpReqHandle;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.utils.ConfigUtils;
import com.renronor.util.interfaces.Base64Provider;
import com.renronor.util.interfaces.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Basic client context
 *  providing local configuration and live instance handling
 *
 */

@Since("1.0")
public abstract class ClientContext extends ClientEnvironment implements ClientHandler {

    public <HttpBase, HttpRes> ClientContext(DefaultHttpDelegate<HttpBase, HttpRes> httpDelegate, JsonUtil jsonUtil) {
        super(httpDelegate, jsonUtil);
    }

    public <HttpBase, HttpRes> ClientContext(DefaultHttpDelegate<HttpBase, HttpRes> httpDelegate, Base64Provider base64Provider, JsonUtil jsonUtil) {
        super(httpDelegate, base64Provider, jsonUtil);
    }

   /*
    * Basic key value pair as global variables to be referenced
    * User end sn and similar
    */
    private static Map<String, String> localStorage = new HashMap<String, String>();

    /*
    * predefined keys for api request,
    *   used as standard in terms of special uses
    */
    private static final String USERSN = "userSn";
    private static final String APPTOKEN = "appToken";
    private static final String GLOBAL_SUFFIX = "path_suffix";

    /**
     * set user sn to upstream using handlers
     */
    public static void setUserSn(String endUserSn) {
        setValue(USERSN, endUserSn);
    }

    public static String getUserSn() {
        return getValue(USERSN);
    }

    public static void setAppToken(String appToken){
        setValue(APPTOKEN, appToken);
    }

    public static String getAppToken(){
        return getValue(APPTOKEN);
    }

    /**
     * set global path suffix for api, stored as given
     */
    public static void setGlobalSuffix(String suffix) {
        setValue(GLOBAL_SUFFIX, suffix);
    }

    public static String getGlobalSuffix(){
        return getValue(GLOBAL_SUFFIX);
    }

    /**
     * Sets local storage value pair.
     *
     * @param key the key
     * @param value the value
     */
    public static void setValue(String key, String value){
        // One static map shared by the whole process. The user sn, app token and path suffix live
        // here under fixed keys, so setValue with one of those keys overwrites them.
        localStorage.put(key, value);
    }

    /**
     * Gets local storage value pair.
     *
     * @param key the key
     * @return the value
     */
    public static String getValue(String key){
        // Returns null for a key that was never set.
        return localStorage.get(key);
    }

    /**
     * send {@link ApiDescriptor} with default not-specified {@link HttpMethod},
     * then handling it with specified {@link ActionHandler}.
     * <br>
     *  {@link ApiDescriptor} instance will be set version if null
     */
    public static <T> HttpReqHandle sendRequest(final ApiDescriptor<T> descriptor, final ActionHandler<T> actionHandler){
        return sendRequest(descriptor, null, actionHandler);
    }

    /**
     * send {@link ApiDescriptor} with specified {@link HttpMethod},
     *  handling server response with specified {@link ActionHandler} controller.<br>
     *  {@link ApiDescriptor} instance will be set version if null
     * @see ActionHandler
     *
     * @param method type of http-method form specified by request
     */
    public static <T> HttpReqHandle sendRequest(final ApiDescriptor<T> descriptor, final HttpMethod method, final ActionHandler<T> actionHandler){
        // The version is filled before dispatch so the delegate sees it on the descriptor.
        checkAndFillVersion(descriptor);

        // A null method skips the supported-method check and leaves the choice to the delegate's
        // two-argument handle.
        if (method == null) {
            return httpDelegate.handle(descriptor, actionHandler);
        }
        // The check uses the methods of the descriptor's class. An unsupported method never
        // reaches the delegate: the handler gets the exception and a no-op handle is returned.
        if (ApiContext.getDescriptor(descriptor).supportMethod(method)){
            return httpDelegate.handle(descriptor, method, actionHandler);
        }else{
            actionHandler.doException(new HttpMethodNotSupportedException());
            return noopHandler;
        }
    }

    /**
     * send fake local {@link ApiDescriptor} instance
     */
    public static <T> HttpReqHandle sendLocalRequest(final ApiDescriptor<T> descriptor, final ActionHandler<T> actionHandler, final String rawContent){
        checkAndFillVersion(descriptor);

        // Uses the no-op delegate with the given raw content instead of the configured
        // httpDelegate.
        return noopHttpDelegate.handle(descriptor, actionHandler, rawContent);
    }

    /**
     * send fake local {@link ApiDescriptor} instance
     */
    public static <T> HttpReqHandle sendLocalRequest(final ApiDescriptor<T> descriptor, final ActionHandler<T> actionHandler, final byte[] rawContent){
        checkAndFillVersion(descriptor);

        return noopHttpDelegate.handle(descriptor, actionHandler, rawContent);
    }

    /**
     * fill the version field from the parameter descriptor's current version, if not set yet
     */
    private static <T> void checkAndFillVersion(ApiDescriptor<T> descriptor) {
        // An existing version is never overwritten.
        if (descriptor.get_version() != null){
            return;
        }else{
            if (ApiContext.getDescriptor(descriptor) == null){
                return;
            }
            // Uses the current version of the parameter descriptor as text; if it has none, the
            // field stays null.
            ApiSmVersion version = ApiContext.getDescriptor(descriptor).getCurrentVersion();
            if (version != null) {
                descriptor.set_version(version.toString());
            }
        }
    }

    /**
     * global proxy address space
     */
    public static HttpHost proxy = null;

    public static void setProxy(HttpHost proxy) {
        ClientContext.proxy = proxy;
    }

    /**
     * Parse api result to {@link ActionHandler} with actual response content.
     *  raw content are saved automatically to cacheFilePath if it is not null
     *
     *  @see ApiDescriptor#getCacheFilePath()
     */
    public static <T> void parseResult(final ApiDescriptor<T> descriptor, final ActionHandler<T> handler, final String content){
        // Saves to the cache file by default; the four-argument form with doSave false skips the
        // write.
        parseResult(descriptor, handler, content, true);
    }

    public static <T> void parseResult(final ApiDescriptor<T> descriptor, final ActionHandler<T> handler, final String content, final boolean doSave){
        @SuppressWarnings("unchecked")
        ApiParamDescriptor<T> paramDescriptor = ApiContext.getDescriptor(descriptor);

        try {
            // Order matters here. The raw hook sees the content first, then the cache file is
            // written before parsing, so a parse failure still leaves the raw content on disk.
            handler.doRawResponse(content);
            if (descriptor.getCacheFilePath() != null && doSave) {
                // A failed write throws WriteCacheFileFailedWarning. That ends the parse, and the
                // handler receives it through handleException.
                saveToFile(content, descriptor.getCacheFilePath());
            }
            // The raw content is set on the descriptor while parsing and cleared with
            // parseRaw(null) at the end, after a result or a failure alike.
            descriptor.parseRaw(content);
            T ret = paramDescriptor.parseResult(content, descriptor,
                    ConfigUtils.getCodec(descriptor), ConfigUtils.getPayloadSerializer(descriptor), ConfigUtils.getPayloadCodec(descriptor),
                    handler);

            // responseObject is assigned before doResult, so the handler can read it from the
            // descriptor.
            descriptor.responseObject = ret;
            handler.doResult(ret);
        } catch (Throwable e){
            // Every failure, checked or not, is routed to the handler instead of propagating to
            // the caller.
            handleException(handler, e);
        } finally {
            descriptor.parseRaw(null);
            // doActionEnd runs once whether parsing succeeded or failed.
            handler.doActionEnd();
        }
    }

    /**
     * Parse api binary result to {@link ActionHandler} with actual response content.
     *  raw content are saved automatically to cacheFilePath if it is not null
     *
     *  @see ApiDescriptor#getCacheFilePath()
     */
    public static <T> void parseResult(final ApiDescriptor<T> descriptor, final ActionHandler<T> handler, final byte[] content){
        parseResult(descriptor, handler, content, true);
    }

    public static <T> void parseResult(final ApiDescriptor<T> descriptor, final ActionHandler<T> handler, final byte[] content, final boolean doSave){
        @SuppressWarnings("unchecked")
        ApiParamDescriptor<T> paramDescriptor = ApiContext.getDescriptor(descriptor);

        try {
            // The binary path has no raw hook and no parseRaw step. It uses the descriptor's own
            // codec and serializer rather than ConfigUtils.
            if (descriptor.getCacheFilePath() != null && doSave) {
                saveToFile(content, descriptor.getCacheFilePath());
            }
            T ret = paramDescriptor.parseBinaryResult(content, descriptor.customizeResponseBinaryCodec(),
                    descriptor.customizeResponseBinarySerializer(), handler);

            descriptor.responseObject = ret;
            handler.doResult(ret);
        } catch (Throwable e){
            handleException(handler, e);
        } finally {
            handler.doActionEnd();
        }
    }

    /**
     * ApiExceptions pass through unchanged; any other throwable is wrapped in
     * InternalErrorException.
     */
    private static <T> void handleException(ActionHandler<T> handler, Throwable e) {
        if (e instanceof ApiException) {
            handler.doException((ApiException) e);
        } else {
            handler.doException(new InternalErrorException(e));
        }
    }

    public static void saveToFile(String content, String filePath) throws ApiWarning {
        // String.getBytes() with no argument encodes in the platform default charset.
        saveToFile(content.getBytes(), filePath);
    }

    public static void saveToFile(byte[] content, String filePath) throws ApiWarning {
        try {
            File f = new File(filePath);
            File parent = f.getParentFile();
            // A bare file name has no parent; otherwise any missing parent directories are
            // created.
            if (parent != null) {
                parent.mkdirs();
            }
            // Overwrites any existing file, and try-with-resources closes the stream even if the
            // write throws.
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(content);
            }
        }catch (Throwable e){
            // Any failure, including a null path, is reported as WriteCacheFileFailedWarning.
            throw new WriteCacheFileFailedWarning();
        }
    }
}

/*
 * Base callback for one API request. Subclasses must supply doResult. The final onResult and
 * onException methods forward to doResult and doException, so subclasses customise the do* hooks,
 * not the on* methods. The other hooks do nothing by default, except that errors and warnings are
 * logged. isAsync returns false here.
 */
package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.models.Response;
import com.renronor.log.Log;
import com.renronor.util.H;
import com.renronor.util.interfaces.BaseHandler;

import java.util.List;
import java.util.Map;

/**
 * 接口请求执行结果回调实现的基类
 *
 *@since 1.0
 */
@Since("1.0")
public abstract class ActionHandler<T> implements ResponseHandler, BaseHandler<T, ApiException> {

    /**
     * An opaque reference that is only stored and returned by its accessors; nothing in this class
     * reads it.
     */
    private Object caller;

    public Object getCaller() {
        return caller;
    }

    public void setCaller(Object caller) {
        this.caller = caller;
    }

    @Override
    public boolean isAsync(){
        return false;
    }

    /**
     * 回调接口返回执行结果。
     *
     * @param result 请求成功时的返回结果（已解析和处理）
     */
    @Override
    public final void onResult(T result) {
        doResult(result);
    }

    @Override
    public final void onException(ApiException exception) {
        doException(exception);
    }

    /**
     * Passes every header entry to doHeader, then each Set-Cookie value to doCookie, so cookie
     * headers reach both hooks; a null map is skipped.
     */
    public void doHeaderMap(Map<String, List<String>> headers){
        if (headers != null){
            for (String key : headers.keySet()) {
                doHeader(key, headers.get(key));
            }
            // Map.get matches the key exactly, so a key cased as set-cookie is found only if the
            // map itself ignores case.
            if (headers.get("Set-Cookie") != null) {
                for (String co : H.safe(headers.get("Set-Cookie"))) {
                    doCookie(co);
                }
            }
        }
    }

    public void doHeader(String headerKey, List<String> headerValues){
    }

    public void doCookie(String cookie){
    }

    /**
     * 在请求开始初始回调方法
     */
    public void doActionStart(){
    }

    public void doActionEnd(){
    }

    /**
     * 在请求完成后回调的响应方法
     */
    @Override
    public void doResponse(Response resp) {
    }

    public void doRawResponse(String rawStr){
    }

    public void doRawData(byte[] bytes){
    }

    public abstract void doResult(T result);

    public void doException(ApiException error) {
        Log.error(error.toString());
    }

    @Override
    public void doWarning(ApiWarning warning){
        Log.warn(warning.getMessage());
    }
}

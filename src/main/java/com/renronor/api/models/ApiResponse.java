/*
 * Holds the output settings for one response to an API descriptor class: custom headers, a
 * replacement response object, whether server headers are enabled, and an HTTP status code that
 * defaults to 200. The header setters recreate the map if it is null before writing to it.
 */
package com.renronor.api.models;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;

import java.util.HashMap;
import java.util.Map;

@Since("1.4.11")
public class ApiResponse<T> {

    private final Class<? extends ApiDescriptor<T>> clazz;

    public ApiResponse(Class<? extends ApiDescriptor<T>> clazz) {
        this.clazz = clazz;
    }

    private Object finalResponse = null;

    private Map<String, String> customHeaders = new HashMap<String, String>();

    public void setHeader(String key, String value){
        if (this.customHeaders == null) {
            this.customHeaders = new HashMap<String, String>();
        }
        this.customHeaders.put(key, value);
    }

    public void removeHeader(String key){
        this.customHeaders.remove(key);
    }

    /**
     * Returns the live map, so changes made through it show up in this response's headers.
     */
    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    /**
     * Merges the given entries into the existing map rather than replacing it, so duplicate keys
     * are overwritten and others kept; for example, existing {a=1} plus given {a=2, b=3} gives
     * {a=2, b=3}. A null argument leaves the headers unchanged.
     */
    public void setCustomHeaders(Map<String, String> customHeaders) {
        if (this.customHeaders == null) {
            this.customHeaders = new HashMap<String, String>();
        }
        if (customHeaders != null) {
            this.customHeaders.putAll(customHeaders);
        }
    }

    /**
     * Swaps in a new empty map, so a map obtained earlier from getCustomHeaders keeps its old
     * entries.
     */
    public void clearHeaders() {
        this.customHeaders = new HashMap<String, String>();
    }

    public Object getFinalResponse() {
        return finalResponse;
    }

    public void setFinalResponse(Object finalResponse) {
        this.finalResponse = finalResponse;
    }

    private boolean enableServerHeaders = true;

    public boolean isEnableServerHeaders() {
        return enableServerHeaders;
    }

    public void setEnableServerHeaders(boolean enableServerHeaders) {
        this.enableServerHeaders = enableServerHeaders;
    }

    private int httpCode = 200;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}

package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.impl.BasicNameValuePair;
import com.renronor.api.types.ConfigItem;
import com.renronor.api.types.HttpMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages various operation configurations such as headers, proxies, etc
 *
 * @since 1.0
 */
@Since("1.0")
public class HttpConfig {

    private static final String USER_AGENT = "User-Agent";
    /**
     * Headers live in one of two stores. The map is used when it exists, otherwise headerList if
     * it was set, otherwise a map is created on the first write.
     */
    private Map<String, String> headers = null;
    private List<BasicNameValuePair> headerList = null;
    private HttpMethod specifyMethod = null;
    private HttpHost proxy = null;
    /**
     * All timeouts are in milliseconds, and 60 * 1000 is 60 seconds.
     */
    private int connectionRequestTimeout = 60 * 1000;
    private int connectionTimeout = 60 * 1000;
    private int socketTimeout = 60 * 1000;

    /**
     * set User Agent in the header
     *
     * @param ua The user agent
     */
    public void setUserAgent(String ua) {
        setHeader(USER_AGENT, ua);
    }

    /**
     * Gets the http request timeout
     *
     * @return The timeout in milliseconds.
     */
    public int getConnectionRequestTimeout() {
        return connectionRequestTimeout;
    }

    /**
     * Gets the timeout of connecting http server
     *
     * @return The timeout in milliseconds.
     */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    /**
     * Gets the timeout of socket while hold again the http server
     *
     * @return The timeout in milliseconds.
     */
    public int getSocketTimeout() {
        return socketTimeout;
    }


    /**
     * This method sets configurations by configMap
     *
     * @param configMap The map of configurations
     */
    public void setConfigMap(Map<ConfigItem, String> configMap) {
        if (configMap != null) {
            for (ConfigItem item :
                    configMap.keySet()) {
                // Each entry goes through setConfig, and items it does not handle are ignored.
                setConfig(item, configMap.get(item));
            }
        }
    }

    /**
     * This method sets configurations by ConfigItem
     *
     * @param item  The Item of configurations, see {@link ConfigItem} for details
     * @param value The value of the configuration, if the key can be a number it must use a parse
     */
    public void setConfig(ConfigItem item, String value) {
        if (item == ConfigItem.CONNECTION_REQUEST_TIMEOUT) {
            try {
                // A null or non-numeric value is swallowed and leaves the previous timeout in
                // place. Zero or below resets it to 60000 instead. For example, "5000" gives 5000,
                // "0" gives 60000 and "abc" leaves the value unchanged.
                connectionRequestTimeout = Integer.valueOf(value);
                if (connectionRequestTimeout <= 0)
                    connectionRequestTimeout = 60 * 1000;
            } catch (Exception ignored) {
            }
        } else if (item == ConfigItem.CONNECTION_TIMEOUT) {
            try {
                connectionTimeout = Integer.valueOf(value);
                if (connectionTimeout <= 0)
                    connectionTimeout = 60 * 1000;
            } catch (Exception ignored) {
            }
        } else if (item == ConfigItem.SOCKET_TIMEOUT) {
            try {
                socketTimeout = Integer.valueOf(value);
                if (socketTimeout <= 0)
                    socketTimeout = 60 * 1000;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * set Headers in the header
     *
     * @param headers The header map
     */
    public void setHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (String name : headers.keySet()) {
                setHeader(name, headers.get(name));
            }
        }
    }

    /**
     * Get list of headers
     *
     * @return a List object of headers
     */
    public List<BasicNameValuePair> getHeaderList() {
        // This returns the stored list itself, so callers and setHeader share it.
        return headerList;
    }

    /**
     * To modify and add headers into list
     *
     * @param headerList a list of headers
     */
    public void setHeaderList(List<BasicNameValuePair> headerList) {
        // The list is written to by setHeader only while the header map is null, so it must accept
        // add.
        this.headerList = headerList;
    }

    /**
     * set a header in the header
     *
     * @param key   Name of header
     * @param value Value of header
     */
    public void setHeader(String key, String value) {
        if (headers != null)
            headers.put(key, value);
        else if (headerList != null) {
            for (BasicNameValuePair nameValPair : headerList) {
                // Names are compared case-sensitively, and only the first match is updated.
                if (nameValPair.getName().equals(key)) {
                    nameValPair.setValue(value);
                    return;
                }
            }
            headerList.add(new BasicNameValuePair(key, value));
        } else {
            headers = new HashMap<String, String>();
            headers.put(key, value);
        }
    }

    /**
     * Get headers of the http
     *
     * @return a Map object of header and values
     */
    public Map<String, String> getHeaders() {
        // This may be null when headerList was set first or when no header was ever set.
        return headers;
    }

    /**
     * Set a http proxy
     *
     * @param proxy proxy of http server
     */
    public void setProxy(HttpHost proxy) {
        this.proxy = proxy;
    }

    /**
     * Return the proxy of current http
     *
     * @return the proxy of current http
     */
    public HttpHost getProxy() {
        return proxy;
    }

    /**
     * Get requesting http method
     *
     * @return the http method of current request
     */
    public HttpMethod getSpecifyMethod() {
        return specifyMethod;
    }

    /**
     * Set the http method of current request to method
     *
     * @param method the Http method to use
     */
    public void setSpecifyMethod(HttpMethod method) {
        this.specifyMethod = method;
    }

}

package com.renronor.api.models;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.interfaces.ServerConfig;
import com.renronor.api.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The <code>com.renronor.api.models.CookieManager</code> manages all HTTP Cookies received through {@code API interactions}.
 * Cookies are only valid for TCP channels, that are the same server and port of api calls<br>
 *
 * @since 1.5.10
 */
@Since("1.5.10")
public class CookieManager {

    /**
     * Cookies are grouped by the server string from serverString, then by cookie name, so a later
     * cookie with the same name replaces the earlier one for that server.
     */
    private static ConcurrentHashMap<String, Map<String, Cookie>> cookieByServer = new ConcurrentHashMap<String, Map<String, Cookie>>();

    /**
     * This method generates the <code>HttpHost</code> string of {@code ServerConfig},
     *
     * @param serverConfig The {@code ServerConfig} of user calculated arguments
     * @return The generated HttpHost 'server string'
     */
    public static String serverString(ServerConfig serverConfig) {
        int port = serverConfig.customizeServerPort();
        String scheme = serverConfig.customizeServerScheme();
        String host = serverConfig.customizeServerDomain();
        // A null scheme counts as http.
        if (scheme == null) scheme = "http";
        if ((scheme.equals("http") && port == 80) || (scheme.equals("https") && port == 443))
            return scheme + "://" + host;
        // A port of zero or below adds no ":port" part.
        return scheme + "://" + host + (port > 0 ? ":" + port : "");
    }

    /**
     * This method generates the <code>HttpHost</code> string of {@code ApiDescriptor}
     *
     * @param apiDescriptor The {@code ApiDescriptor} of declared arguments
     * @return The generated HttpHost 'server string'
     */
    public static String serverString(ApiDescriptor<?> apiDescriptor) {
        try {
            return HttpUtils.getTarget(apiDescriptor).toString();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        // Null means the target could not be resolved, and callers skip the cookie store when they
        // get it.
        return null;
    }

    /**
     * This method store a cookie for access
     *
     * @param api  The api that this cookie received from
     * @param cookie The cookie that received
     */
    public static void putCookie(ApiDescriptor api, Cookie cookie) {
        String server = serverString(api);
        if (server != null)
            putCookie(server, cookie);
    }

    /**
     * This method store a cookie for access
     *
     * @param server The server that this cookie come from
     * @param cookie The cookie that received
     */
    public static void putCookie(String server, Cookie cookie) {
        Map<String, Cookie> map = cookieByServer.get(server);
        // The map for a server is created when the first cookie for that server is stored.
        if (map == null) {
            map = Collections.synchronizedMap(new ConcurrentHashMap<String, Cookie>());
            Map<String, Cookie> stored = cookieByServer.putIfAbsent(server, map);
            if (stored != null) map = stored;
        }
        map.put(cookie.getName(), cookie);
    }

    /**
     * This method return a list of cookies that can be used for this API
     * <p>
     * <i>Note</i>: Expired cookies will be removed from server cookies list and will not be included
     *
     * @param api the api that cookies are going to access
     * @return a list of cookie that can be used for this API. IMPORTANT : if there is no cookies, then an empty list
     * will be returned instead of null
     */
    public static List<Cookie> listCookie(ApiDescriptor api) {
        String server = serverString(api);
        if (server != null)
            return listCookie(server);
        return new ArrayList<Cookie>();
    }

    /**
     * This method return a list of cookies that can be used for this server
     * <p>
     * <i>Note</i>: Expired cookies will be removed from server cookies list and will not be included
     *
     * @param server the server that cookies are going to access
     * @return a list of cookie that can be used for this server. IMPORTANT : if there is no cookies, then an empty list
     * will be returned instead of null
     */
    public static List<Cookie> listCookie(String server) {
        Map<String, Cookie> cookies = cookieByServer.get(server);
        if (cookies == null || cookies.size() == 0)
            return new ArrayList<Cookie>();

        // The loop walks a copy, so removing expired entries from the stored map does not change
        // the collection being iterated.
        List<Cookie> list = new ArrayList<Cookie>(cookies.values());
        List<Cookie> fil = new ArrayList<Cookie>();
        for (Cookie cookie : list) {
            if (cookieExpired(cookie)) {
                // Listing also removes expired cookies from the stored map.
                cookies.remove(cookie.getName());
                continue;
            }
            fil.add(cookie);
        }
        return fil;
    }

    /**
     * This method check if a cookie has expired
     *
     * @param cookie the cookie to check
     * @return <code>true</code> if it has an expiry time that has passed, otherwise <code>false</code>
     */
    private static boolean cookieExpired(Cookie cookie) {
        // An expiry of zero or below means no expiry time was set, so the cookie never expires.
        // Otherwise the value is compared as epoch milliseconds.
        return cookie.getExpires() > 0 && cookie.getExpires() <= System.currentTimeMillis();
    }
}

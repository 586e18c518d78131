package com.renronor.api.models;

import com.renronor.api.annotations.Since;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

/**
 * A cookie the server set, sent back as name=value.
 */
@Since("1.0")
public class Cookie {
    private final String name;
    private final String value;
    /* epoch ms, 0 for a session cookie */
    private final long expires;

    public Cookie(String name, String value, long expires) {
        this.name = name;
        this.value = value;
        this.expires = expires;
    }

    /**
     * Parses one Set-Cookie header value; an unparsable one gives an empty list.
     */
    public static List<Cookie> buildCookies(String setCookieHeaderValue) {
        List<Cookie> cookies = new ArrayList<>();
        try {
            for (HttpCookie c : HttpCookie.parse(setCookieHeaderValue)) {
                long maxAge = c.getMaxAge();
                long expires = maxAge < 0 ? 0 : maxAge == 0 ? 1 : System.currentTimeMillis() + maxAge * 1000;
                cookies.add(new Cookie(c.getName(), c.getValue(), expires));
            }
        } catch (IllegalArgumentException ignored) {
        }
        return cookies;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public long getExpires() {
        return expires;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}

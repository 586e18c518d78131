package com.renronor.api.models;

import com.renronor.api.annotations.Since;

/**
 * A server to call: scheme, host and port. A null scheme counts as http.
 */
@Since("1.0")
public class HttpHost {
    private String host;
    private int port;
    private String scheme;

    public HttpHost(String host, int port, String scheme) {
        this.host = host;
        this.port = port;
        this.scheme = scheme;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getScheme() {
        return scheme == null ? "http" : scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * True when a host is named and the port is a valid one.
     */
    public boolean check() {
        return host != null && !host.isEmpty() && port > 0 && port <= 65535;
    }

    public HttpHost copy() {
        return new HttpHost(host, port, scheme);
    }

    public String getIdentifier() {
        return toString();
    }

    /**
     * scheme://host[:port], the port left out where it is the scheme's default; no trailing slash.
     */
    @Override
    public String toString() {
        String s = getScheme();
        if ((s.equals("http") && port == 80) || (s.equals("https") && port == 443) || port <= 0)
            return s + "://" + host;
        return s + "://" + host + ":" + port;
    }
}

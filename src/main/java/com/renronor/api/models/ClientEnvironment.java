/*
 * Keeps process-wide client settings in static fields: the HTTP delegate, a global server config,
 * the Base64 provider and, through BasicClientEnv, the JSON implementation. init sets the
 * delegate, provider and JSON implementation together. Both constructors just call init, so
 * creating any instance overwrites these settings for every user of the class. A no-op delegate is
 * also held for local requests.
 */
package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.impl.DefaultBase64Provider;
import com.renronor.api.impl.NoopHttpDelegate;
import com.renronor.api.interfaces.HttpDelegate;
import com.renronor.api.interfaces.ServerConfig;
import com.renronor.util.interfaces.Base64Provider;
import com.renronor.util.interfaces.JsonUtil;

/**
 * Basic client context handler
 *
 */

@Since("1.0")
public class ClientEnvironment extends BasicClientEnv {

    /**
     * Package-private so ClientContext in this package can use it directly; it stays null until
     * init runs.
     */
    static HttpDelegate<?, ?> httpDelegate = null;

    private static ServerConfig globalServerConfig = null;

    /**
     * May be null before init runs; getBase64 then fills in a DefaultBase64Provider on first use.
     */
    private static Base64Provider base64Provider = null;

    <HttpBase, HttpRes> ClientEnvironment(HttpDelegate<HttpBase, HttpRes> httpDelegate, Base64Provider base64Provider, JsonUtil jsonUtil) {
        init(httpDelegate, base64Provider, jsonUtil);
    }

    <HttpBase, HttpRes> ClientEnvironment(HttpDelegate<HttpBase, HttpRes> httpDelegate,
                                          JsonUtil jsonUtil) {
        // The two-argument form falls back to a new DefaultBase64Provider.
        init(httpDelegate, new DefaultBase64Provider(), jsonUtil);
    }

    static NoopHttpDelegate noopHttpDelegate = new NoopHttpDelegate();

    /**
     * initiate client handler
     */
    public static <HttpBase, HttpRes> void init(HttpDelegate<HttpBase, HttpRes> httpDelegate, Base64Provider base64Provider, JsonUtil jsonUtil){
        setJsonImpl(jsonUtil);
        ClientEnvironment.httpDelegate = httpDelegate;
        ClientEnvironment.base64Provider = base64Provider;
    }


    /**
     * initiate client handler, use default {@link DefaultBase64Provider} for base 64 serialization
     */
    public static <HttpBase, HttpRes> void init(HttpDelegate<HttpBase, HttpRes> httpDelegate, JsonUtil jsonUtil){
        init(httpDelegate, new DefaultBase64Provider(), jsonUtil);
    }

    /**
     * No default is created, so getGlobalServerConfig returns null until this is called.
     */
    public static void setGlobalServerConfig(ServerConfig config) {
        globalServerConfig = config;
    }

    public static ServerConfig getGlobalServerConfig() {
        return globalServerConfig;
    }

    /**
     * set base64 provider, the default one is used when null
     * @param provider given base64 service
     */
    public static void setBase64Provider(Base64Provider provider){
        // A null argument installs a fresh DefaultBase64Provider, so the field is non-null after
        // this call.
        if (provider == null){
            provider = new DefaultBase64Provider();
        }
        base64Provider = provider;
    }

    public static Base64Provider getBase64(){
        // Creates the default provider on first access when neither init nor setBase64Provider has
        // set one, and keeps it for later calls.
        if (base64Provider == null) {
            base64Provider = new DefaultBase64Provider();
        }
        return base64Provider;
    }
}

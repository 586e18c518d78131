package com.renronor.api.models;

import com.renronor.util.interfaces.JsonUtil;

/**
 * The JSON implementation is static and shared. Constructing an instance with an argument replaces
 * it for every user.
 */
public class BasicClientEnv {

    public BasicClientEnv(JsonUtil jsonImpl) {
        setJsonImpl(jsonImpl);
    }

    public BasicClientEnv() {
    }

    /**
     * json serialization handling,
     *  assigned by {@link ClientEnvironment#init(HttpDelegate, Base64Provider, JsonUtil)} or similar functions
     *
     */
    private static JsonUtil jsonImpl = null;

    public static JsonUtil getJsonImpl() {
        return jsonImpl;
    }

    public static void setJsonImpl(JsonUtil jsonImpl) {
        BasicClientEnv.jsonImpl = jsonImpl;
    }
}

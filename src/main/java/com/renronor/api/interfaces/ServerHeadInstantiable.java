package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

import java.util.Map;

/**
 * Adding new responseObject headers
 *
 */
@Since("1.4.11")
public interface ServerHeadInstantiable extends Instantiable {
    /**
     * give a header hashMap to apiClientEnv user
     *
     * @return  responseObject headers
     * @throws ResponseException    server exception for additional info
     */
    public Map<String, String> head() throws ResponseException;
}

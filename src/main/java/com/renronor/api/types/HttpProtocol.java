package com.renronor.api.types;

/**
 * The HTTP protocol version a class speaks, see {@link com.renronor.api.annotations.api.Protocol}.
 */
public enum HttpProtocol {
    HTTP1_1
}

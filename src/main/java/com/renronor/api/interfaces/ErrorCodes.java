/*
 * Status codes shared across the API. Success values are non-negative, failures negative, and 11
 * to 15 are warnings. Failure codes are grouped by magnitude: general failures, processing,
 * parameter validation, response, location and control-flow codes. Instantiable extends this
 * interface, so implementing classes use the constants unqualified.
 */
package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

/**
 * 接口错误码<br>
 * 0及以上表示请求成功<br>
 * 负数表示失败<br>
 * 0-10预留成功码<br>
 * 11-50预留warning码<br>
 * -50-1000预留业务错误码<br>
 *
 * @see #STATUS_SUCCESS
 * @see #STATUS_REDIRECTION_WARNING
 * @see #STATUS_FAILED
 * @see #STATUS_FDFS_SKIP
 *@since 1.0
 */
@Since("1.0")
public interface ErrorCodes {

    /**
     * The only success code defined here; it pairs with MSG_SUCCESS.
     */
    int STATUS_SUCCESS = 0;
    int STATUS_FAILED = -1;
    int STATUS_REQUIRE_LOGIN = -2;
    int STATUS_FORBIDDEN = -3;
    int STATUS_FDFS_SKIP = -4;
    int STATUS_EXIST = -5;
    int STATUS_UNSUPPORTED_FEATURE = -6;
    int STATUS_INTERNAL_ERROR = -7;
    int STATUS_ACCESS_VIOLATION = -8;
    int STATUS_ILLEGAL_OPERATION = -9;
    int STATUS_ASSERTION_FAILED = -10;
    int STATUS_RESOURCE_NOT_FOUND = -11;
    int STATUS_RESOURCE_EXIST = -12;
    int STATUS_METHOD_NOT_SUPPORTED = -13;
    /**
     * A failure code, distinct from the positive STATUS_REDIRECTION_WARNING (13), which only
     * warns.
     */
    int STATUS_REDIRECTION = -14;
    int STATUS_DEPRECATED_API = -15;

    /**
     * -51 to -63 cover auth, codec, JSON, network, IO, encoding, target and version-number
     * failures.
     */
    int STATUS_AUTH_FAILED = -51;
    int STATUS_CODEC_FAILED = -52;
    int STATUS_JSON_PARSE_FAILED = -54;
    int STATUS_NET_ERROR = -55;
    int STATUS_IO_ERROR = -56;
    int STATUS_ENCODE_ERROR = -57;
    int STATUS_FEATURE_NOT_IMPLEMENTED = -58;
    int STATUS_INVALID_TARGET = -59;
    int STATUS_INVALID_VERSION = -60;
    int STATUS_INVALID_VERSION_FORMAT = -61;
    int STATUS_VERSION_NUMBER_REQUIRED = -62;
    int STATUS_CODEC_NOT_FOUND = -63;

    /**
     * -101 to -113 cover token and request-parameter validation, matching the parameter messages
     * that take %s arguments.
     */
    int STATUS_INVALID_APPTOKEN = -101;
    int STATUS_INSUFFICIENT_PARAMETERS = -102;
    int STATUS_LACK_USERSN = -103;
    int STATUS_BASE64_FAILED = -104;
    int STATUS_USERSN_FORMAT_ERROR = -105;
    int STATUS_PARAM_FORMAT_MISMATCH = -107;
    int STATUS_INVALID_PARAMETER_NAME = -108;
    int STATUS_INVALID_PARAMETER_VALUE = -109;
    int STATUS_PARAM_NOT_FOUND = -110;
    int STATUS_PARAM_VALUE_NOT_ALLOWED = -111;
    int STATUS_PARAM_IN_GROUP_NOT_FOUND = -112;
    int STATUS_RADIO_PARAM_NOT_FOUND = -113;

    /**
     * -201 to -205 cover empty, invalid or unrecognised responses, server configuration and socket
     * timeouts.
     */
    int STATUS_EMPTY_RESPONSE = -201;
    int STATUS_INVALID_REQUEST = -202;
    int STATUS_INVALID_SERVER_CONFIG = -203;
    int STATUS_SOCKET_TIMEOUT = -204;
    int STATUS_UNRECOGNIZED_RESPONSE = -205;

    int STATUS_LOCATING_FAILED = -301;
    int STATUS_NAVIGATION_FAILED = -302;

    /**
     * Code 表示需要中断控制流程返回结果的情况.
     */
    int STATUS_INNER_PREMATURE_RETURN = -401;
    /**
     * -402 to -408 cover missing providers, aborted or incomplete requests and special response
     * kinds. All are negative, so a sign test groups them with failures.
     */
    int STATUS_JSON_PROVIDER_NOT_FOUND = -402;
    int STATUS_HTTP_PROVIDER_NOT_FOUND = -403;
    int STATUS_REQUEST_ABORTED = -404;
    int STATUS_REQUEST_INCOMPLETE = -405;

    int STATUS_CUSTOM_RESPONSE = -406;
    int STATUS_REWRITE_ALL_HEADERS = -407;
    int STATUS_SERVE_FILE = -408;

    // reserved for Warning Statuses
    int STATUS_API_DEPRECATION_WARNING = 11;
    int STATUS_PARAM_DEPRECATION_WARNING = 12;
    int STATUS_REDIRECTION_WARNING = 13;

    // reserved for cache warning
    int STATUS_CACHE_FILE_WRITE_FAILED = 14;
    int STATUS_CACHED_FILE_CORRUPTED = 15;

}

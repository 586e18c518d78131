/*
 * Lists HTTP/2 error codes, each pairing a numeric code with a readable name, and maps a code back
 * to its constant through a lookup table filled once when the enum loads.
 */
package com.renronor.api.types;

import com.renronor.api.annotations.Since;
import com.renronor.model.map.type.NameValuePair;

import java.util.HashMap;
import java.util.Map;

@Since("1.3.16")
public enum Http2ErrorCode implements NameValuePair {

    /**
     * Codes run from 0x0 to 0xd (0 to 13) with no gaps or repeats, so no table entry is
     * overwritten.
     */
    NO_ERROR(0x0, "No Error"),
    PROTOCOL_ERROR(0x1, "Protocol Error"),
    INTERNAL_ERROR(0x2, "Internal Error"),
    FLOW_CONTROL_ERROR(0x3, "Flow Control Error"),
    SETTINGS_TIMEOUT(0x4, "Settings Timeout"),
    STREAM_CLOSED(0x5, "Stream Closed"),
    FRAME_SIZE_ERROR(0x6, "Frame Size Error"),
    REFUSED_STREAM(0x7, "Refused Stream"),
    CANCEL(0x8, "Canceled"),
    COMPRESSION_ERROR(0x9, "Compression Error"),
    CONNECT_ERROR(0xa, "Connect Error"),
    ENHANCE_YOUR_CALM(0xb, "Enhance Your Calm"),
    INADEQUATE_SECURITY(0xc, "Inadequate Security"),
    HTTP_1_1_REQUIRED(0xd, "HTTP 1.1 Required")
    ;

    private int value;
    private String name;

    private static Map<Integer, Http2ErrorCode> cache = new HashMap<>();

    static {
        for (Http2ErrorCode err: values()) {
            cache.put(err.getValue(), err);
        }
    }

    Http2ErrorCode(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static Http2ErrorCode get(int value) {
        // Returns null for any code not listed, for example 0xe, since the map has no such key.
        return cache.get(value);
    }

    @Override
    public int getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return name;
    }

}

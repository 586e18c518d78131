package com.renronor.api.impl;

import com.renronor.api.annotations.Since;

/**
 * A name and its value, as in a query string, a form field or a header.
 */
@Since("1.0")
public class BasicNameValuePair {
    private final String name;
    private String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}

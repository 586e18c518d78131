/*
 * Implements Base64Provider by delegating each method directly to the bundled static Base64
 * utility, adding no logic of its own.
 */
package com.renronor.api.impl;

import com.renronor.api.annotations.Since;
import com.renronor.common.base64.Base64;
import com.renronor.util.interfaces.Base64Provider;

@Since("1.0")
public class DefaultBase64Provider implements Base64Provider {
    public byte[] encodeBase64(byte[] bytes) {
        return Base64.encodeBase64(bytes);
    }

    public byte[] decodeBase64(byte[] bytes) {
        return Base64.decodeBase64(bytes);
    }

    public String encodeBase64String(byte[] bytes) {
        return Base64.encodeBase64String(bytes);
    }

    /**
     * Decodes text by passing the String straight to the String overload of Base64.decodeBase64.
     */
    public byte[] decodeBase64String(String s) {
        return Base64.decodeBase64(s);
    }
}

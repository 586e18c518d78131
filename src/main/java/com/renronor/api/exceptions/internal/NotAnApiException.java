/*
 * Internal exception whose only behaviour is the fixed toString text "Not An API".
 */
package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.InternalException;

@Since("1.0")
public class NotAnApiException extends InternalException {
    public String toString() {
        return "Not An API";
    }
}

/*
 * Internal exception that names the offending parameter; toString reports the name, and the
 * accessors read or replace it.
 */
package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.InternalException;

@Since("1.3")
public class InvalidParameterException extends InternalException {
    private String fieldName = null;

    public InvalidParameterException(String fieldName) {
        this.fieldName = fieldName;
    }

    public String toString() {
        // A null name yields "Invalid parameter:  unknown param" with two spaces, because both
        // parts add one.
        return
                "Invalid parameter: " +
                        (fieldName == null ? " unknown param" : fieldName);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}

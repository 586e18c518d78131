/*
 * Response-bearing exception for a data conflict: it keeps a type and a field name, and
 * getResponse fills them into the two placeholders of the message template it passes to the
 * parent.
 */
package com.renronor.api.exceptions.general;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

import java.lang.reflect.Type;

@Since("1.0")
public class AccessViolationException extends ResponseException {
    private Type t;
    private String field;

    public AccessViolationException(Type t, String field) {
        super("访问违例，“%s”内“%s”域中数据存在冲突", STATUS_ACCESS_VIOLATION);
        this.t = t;
        this.field = field;
    }

    @Override
    public Response getResponse() {
        // t.toString() throws a NullPointerException if the constructor received a null type.
        return fastResponse(String.format(message, t.toString(), field));
    }
}

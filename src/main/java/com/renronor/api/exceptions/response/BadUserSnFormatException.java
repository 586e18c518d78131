/*
 * Response exception that pairs a parameter-format message template with the user-sn format-error
 * status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class BadUserSnFormatException extends ResponseException {
    public BadUserSnFormatException() {
        super("参数%s格式错误", STATUS_USERSN_FORMAT_ERROR);
    }
}

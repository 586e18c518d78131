/*
 * Response exception with a fixed message saying the user sn is missing, under the lack-user-sn
 * status.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class LackUserSnException extends ResponseException {
    public LackUserSnException() {
        super("USERSN未填写", STATUS_LACK_USERSN);
    }
}

/*
 * Response exception with a fixed not-logged-in message under the require-login status, holding no
 * other state.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class LoginRequiredException extends ResponseException {
    public LoginRequiredException() {
        super("未登录", STATUS_REQUIRE_LOGIN);
    }
}

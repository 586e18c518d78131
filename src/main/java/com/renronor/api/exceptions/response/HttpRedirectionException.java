/*
 * Response exception under the redirection status that keeps the target URL for callers and
 * appends it to the message.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.5.2")
public class HttpRedirectionException extends ResponseException {
    private String redirectionUrl;

    public HttpRedirectionException(String url) {
        // A null URL leaves only the prefix in the message, while the field still stores null.
        super("服务器要求重定向:" + (url != null ? url : ""), STATUS_REDIRECTION);
        setRedirectionUrl(url);
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }
}

/*
 * Warning that the server asked for a redirect; it stores the target URL given to the constructor,
 * which the setter can later replace.
 */
package com.renronor.api.exceptions.warning;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;

/**
 * 返回值提示要求重定向。
 * warning code = 13
 */
@Since("1.5.2")
public class HttpRedirectionWarning extends ApiWarning {

    /**
     * Holds whatever the constructor received, so it is null if the response carried no URL.
     */
    private String redirectionUrl = null;

    public HttpRedirectionWarning(String url){
        super(STATUS_REDIRECTION_WARNING, "服务器要求重定向");
        setRedirectionUrl(url);
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }
}

package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;
import com.renronor.api.models.Response;

/**
 * The interface Response handler.
 *
 *@since 1.0
 */
@Since("1.0")
public interface ResponseHandler {

    /**
     * On response callback
     *
     * @param response
     */
    void doResponse(Response response);

    /**
     * Warnings do not fail the request; ActionHandler's default only logs the message.
     */
    void doWarning(ApiWarning warning);

}

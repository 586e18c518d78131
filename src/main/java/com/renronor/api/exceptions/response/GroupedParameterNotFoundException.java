/*
 * Response exception for a parameter missing from a named group; it formats the group and the
 * parameter into one template, both at construction and in getResponse.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

/*
指定的参数组中缺少参数
 */
public class GroupedParameterNotFoundException extends ResponseException {
    private String param = "";
    private String group = "";

    public GroupedParameterNotFoundException(String group) {
        // With no parameter name the second placeholder is empty, e.g. group "auth" gives
        // "指定的参数组auth中缺少参数".
        super(String.format("指定的参数组%s中缺少参数%s", group, ""), STATUS_PARAM_IN_GROUP_NOT_FOUND);
        this.param = param;
        this.group = group;
    }

    public GroupedParameterNotFoundException(String group, String param) {
        super(String.format("指定的参数组%s中缺少参数%s", group, param), STATUS_PARAM_IN_GROUP_NOT_FOUND);
        this.param = param;
        this.group = group;
    }

    @Override
    public Response getResponse() {
        // The text is rebuilt here from the fields, so a null param passed to the two-argument
        // constructor prints as "null".
        return fastResponse(String.format("指定的参数组%s中缺少参数%s", group, param));
    }
}

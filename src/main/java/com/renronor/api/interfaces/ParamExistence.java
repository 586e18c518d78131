/*
 * Contract for parameter-presence checks. paramExist tests against a set of enabled parameter
 * names. The satisfyParam overloads also take the API descriptor and HTTP method; one takes an
 * explicit ParamPolicy, and both may throw ResponseException.
 */
package com.renronor.api.interfaces;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;

import java.util.Set;

/**
 * 参数存在性检测接口
 *
 *@since 1.3
 */
@Since("1.3")
public interface ParamExistence {

    boolean paramExist(Set<String> enabledParams);

    String getRadioGroup();

    String getIdentifier();

    ParamPolicy getPolicy();

    <T> boolean satisfyParam(ApiDescriptor<T> api, Set<String> enabledParams, HttpMethod httpMethod) throws ResponseException;

    <T> boolean satisfyParam(ApiDescriptor<T> api, Set<String> enabledParams, ParamPolicy policy, HttpMethod httpMethod) throws ResponseException;

}

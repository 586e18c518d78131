package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.StringCodec;
import com.renronor.api.exceptions.ApiException;

/**
 * The interface Response string codec.
 *
 *@since 1.0
 */
@Since("1.0")
public interface ResponseStringCodec extends StringCodec {

    /**
     * 解析接口返回的字符串
     *
     * @param originStr 返回内容原始字符串
     * @return 解码后的字符串
     * @throws ApiException the api exception
     */
    String decode(String originStr, ResponseHandler handler) throws ApiException;

}

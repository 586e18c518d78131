package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.exceptions.ApiException;

/**
 * 接口字节数据编解码器
 *
 *@since 1.0
 */
@Since("1.0")
public interface ResponseBytesCodec extends Codec<byte[], byte[]> {

    /**
     * 解析接口返回的byte[]
     *
     * @param bodyBytes 返回内容原始字节
     * @return 解码后的字节数据
     */
    byte[] decode(byte[] bodyBytes, ResponseHandler handler) throws ApiException;

}

package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.StringCodec;
import com.renronor.api.impl.BasicNameValuePair;
import com.renronor.api.models.HttpHost;
import com.renronor.api.types.ConfigItem;
import com.renronor.api.types.ResponseType;
import com.renronor.util.Ambiguous;

import java.util.List;
import java.util.Map;

/**
 * 接口属性配置类<br>
 * T 接口的返回值类型
 *
 * @param <T> the type parameter
 *@since 1.0
 */
@Since("1.0")
public interface ApiConfig<T> {

    /**
     * Decides whether a network request is still made after a failure.
     */
    boolean requireNetworkingOnFailures();

    boolean requireNetworkingWhenFileNotFound();

    boolean useCookie();

    /**
     * 自定义路径后缀（url后缀）
     *
     * @return 设置的字符串将会被加在url末尾，如填写 xxx 将会在url后加在 xxx
     */
    String customizePathSuffix();
    
    String customizeUserAgent();

    /**
     * 自定义响应数据类型（JSON、XML、二进制、字符串四种方式）<br>
     * 二进制类型请使用{@link com.renronor.api.interfaces.ResponseBytesCodec ResponseBytesCodec}来进行自定义处理<br>
     * 字符串类型请使用{@link com.renronor.api.interfaces.ResponseStringCodec ResponseStringCodec}来进行自定义处理<br>
     *
     * @return 响应数据类型
     */
    ResponseType customizeResponseType();

    /**
     * Used to decode a string response body.
     */
    StringCodec customizeResponseCodec();

    /**
     * Converts between the result type T and its string form.
     */
    Codec<T, String> customizeResponseSerializer();

    /**
     * Transforms raw response bytes before any further handling.
     */
    Codec<byte[], byte[]> customizeResponseBinaryCodec();

    /**
     * Converts between the result type T and bytes, for binary responses.
     */
    Codec<T, byte[]> customizeResponseBinarySerializer();

    /**
     * 自定义namespace（com.[namespace].api....）
     *
     * @return 设置的字符串将会被加在包名的对应位置，如写入 xxx 时将会在包名中间加入 xxx 的部分
     */
    String customizeNamespace();

    /**
     * 自定义路径（url前缀）
     *
     * @return 设置的字符串将会被当作url的前缀，如填写 xxx 将会在url前加上 xxx
     */
    String customizePath();

    /**
     * 自定义完整请求url路径
     *
     * @return 设置的字符串将会当作完整请求url路径
     */
    String customizeRequestPath();

    /**
     * 自定义HTTP请求头
     *
     * @return 设置的Map中的键值对将会被添加到请求头中
     */
    Map<String, String> customizeHttpHeader();

    /**
     * Extra HTTP settings keyed by ConfigItem.
     */
    Map<ConfigItem, String> customizeHttpConfigs();

    HttpHost customizeProxy();

    String customizeCharset();

    /**
     * Encodes name-value pairs into a string body.
     */
    Codec<List<BasicNameValuePair>, String> customizeBodyCodec();

    /**
     * Encodes name-value pairs into a byte body.
     */
    Codec<List<BasicNameValuePair>, byte[]> customizeBodyByteCodec();

    /**
     * @return the list of params posted with Body
     */
    List<String> customizeParamPosted();

    /**
     * generate body string/content-type by codec,
     *
     * @return the ambiguous
     */
    Ambiguous generatePostBody();

    /**
     * Takes explicit parameters instead of those from the configuration.
     */
    Ambiguous generatePostBody(List<BasicNameValuePair> params);

    /**
     * Same as the list form, but takes a map of parameters.
     */
    Ambiguous generatePostBody(Map<String, Object> params);

}

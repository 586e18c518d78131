/*
 * Chinese message texts that go with the ErrorCodes constants; Instantiable extends both
 * interfaces. Texts that contain %s are templates whose arguments fill the placeholders in order.
 */
package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

/**
 * 错误信息
 *
 *@since 1.0
 */
@Since("1.0")
public interface ErrorMessages {

    String MSG_FAILED = "获取失败";
    String MSG_SUCCESS = "获取成功";
    String MSG_GENERAL_ERROR = "未识别异常: ";
    String MSG_NET_ERROR = "网络连接异常: ";
    String MSG_RESPONSE_ERROR = "服务响应异常: ";
    String MSG_PARSE_ERROR = "解析结果异常!";
    String MSG_IO_ERROR = "输入输出(IO)异常: ";
    String MSG_ENCODE_ERROR = "编码异常: ";
    String MSG_FDFS_FILE_NOT_FOUND = "文件未找到";
    String MSG_ACCESS_FORBIDDEN = "禁止访问";
    String MSG_LOGIN_REQUIRED = "未登录";
    String MSG_DATA_INVALID = "数据格式错误";
    String MSG_AUTH_FAILED = "认证失败";
    /**
     * One %s: the missing parameter.
     */
    String MSG_INSUFFICIENT_PARAMETERS = "参数数目错误，缺少参数%s";
    String MSG_USERSN_NOT_FOUND = "USERSN未填写";
    String MSG_PARAM_NOT_FOUND = "指定的参数%s未找到";
    /**
     * Two %s, in order: the parameter group, then the parameter missing from it.
     */
    String MSG_GROUP_PARAM_NOT_FOUND = "指定的参数组%s中缺少参数%s";
    /**
     * Two %s: the required group, then the missing parameter or subgroup.
     */
    String MSG_RADIO_MEMBER_NOT_FOUND = "指定的必选参数组%s中缺少参数或参数组%s";
    String MSG_INVALID_PARAM_FORMAT = "参数%s格式错误";
    String MSG_INVALID_PARAMETER_NAME = "参数名称错误";
    String MSG_INVALID_PARAMETER_VALUE = "参数%s值错误";
    String MSG_NOT_IMPLEMENTED = "该功能尚未实现";
    String MSG_NOT_SUPPORTED = "该功能暂不支持";
    String MSG_INTERNAL_ERROR = "内部错误";
    String MSG_ACCESS_NOT_ALLOWED = "访问受限";
    /**
     * Same text as MSG_INVALID_PARAMETER_VALUE, so the text alone does not tell the two apart.
     */
    String MSG_PARAM_VALUE_NOT_ALLOWED = "参数%s值错误";
    /**
     * Two %s: the parameter, then the value it may not take.
     */
    String MSG_PARAM_VALUE_CANNOTBE = "参数%s值不能为%s";
    String MSG_FATAL_ERROR = "内部严重错误，程序无法运行";
    String MSG_EXIST = "目标已存在";
    String MSG_INVALID_APPTOKEN = "TOKEN无效";
    String MSG_DECODE_FAILED = "字符串解码失败";
    /**
     * Two %s: the outer object, then the field whose data conflicts.
     */
    String MSG_ACCESS_VIOLATION = "访问违例，“%s”内“%s”域中数据存在冲突";
    String MSG_RESOURCE_NOT_FOUND = "请求的资源未找到";
    String MSG_ILLEGAL_OPERATION = "操作失败: %s";
    String MSG_ASSERTION_FAILED = "断言失败";
    String MSG_INVALID_TARGET = "调用对象方法失败";
    String MSG_INVALID_VERSION_FORMAT = "API版本字符串格式非法";
    String MSG_INVALID_VERSION_NUMBER = "不支持该API版本";
    /**
     * One %s: the highest supported version; the next text takes the lowest.
     */
    String MSG_HIGH_VERSION_NUMBER = "请求版本太高，不支持该版本，要求最高版本：%s";
    String MSG_LOW_VERSION_NUMBER = "请求版本太低，不支持该版本，要求最低版本：%s";
    String MSG_VERSION_NUMBER_REQUIRED = "请填写版本号";
    String MSG_UNRECOGNIZED_RESPONSE = "无法识别的返回值，请检查返回值类型";
    String MSG_CODEC_NOT_FOUND = "编解码器 %s缺失，无法解析字符串";
    String MSG_DEPRECATED_API = "该API已经过时";
    String MSG_INSERT_FAILED = "插入失败";
    String MSG_PARTLY_INSERT_FAILED = "部分插入失败";
    /**
     * Same text as MSG_RESOURCE_NOT_FOUND.
     */
    String MSG_NOT_FOUND = "请求的资源未找到";
    String MSG_RESOURCE_EXIST = "该资源已经存在，不能覆盖";
    String MSG_METHOD_NOT_SUPPORTED = "该HTTP方法不被支持";
    String MSG_REDIRECTION_REQUIRED = "服务器要求重定向";
    String MSG_INNER_PREMATURE_RETURN = "找到了内部快速返回值";
    String MSG_HTTP_PROVIDER_NOT_FOUND = "未注册任何HTTP库";
    String MSG_JSON_PROVIDER_NOT_FOUND = "未注册任何JSON库";
    String MSG_REQUEST_ABORTED = "请求被客户端取消";
    String MSG_REQUEST_INCOMPLETE = "请求尚未完成";
    String MSG_CUSTOM_RESPONSE = "自定义返回对象";
    String MSG_REWRITE_ALL_HEADERS = "清除现有的HTTP头";
    String MSG_SERVE_FILE = "返回静态文件";
    /**
     * Three %s, in order: the API, the earliest time it may be removed, and the current version.
     */
    String MSG_API_DEPRECATION_WARNING = "该API(%s)将最快于%s被弃用，请及时修改(当前版本%s)";
    /**
     * One %s: the parameter being deprecated.
     */
    String MSG_PARAM_DEPRECATION_WARNING = "参数%s将很快被弃用，请及时修改";
    String MSG_CACHE_FILE_WRITE_FAILED = "无法写入本地缓存文件";
    String MSG_CACHED_FILE_CORRUPTED = "本地缓存文件已损坏，无法读取";
}

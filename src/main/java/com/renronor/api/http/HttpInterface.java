package com.renronor.api.http;

/**
 * 标记接口。用于标记HTTP库的抽象。
 */
public interface HttpInterface {
}

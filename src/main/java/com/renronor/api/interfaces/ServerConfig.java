package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

/**
 * 服务器配置
 *
 *@since 1.0
 */
@Since("1.0")
public interface ServerConfig {

    /**
     * 获得服务器协议名(HTTPS/HTTP)
     *
     * @return 服务器协议名(HTTPS/HTTP)
     */
    String customizeServerScheme();

    /**
     * 获得服务器域名
     *
     * @return 服务器域名
     */
    String customizeServerDomain();

    /**
     * 获得服务器端口
     *
     * @return 服务器端口
     */
    int customizeServerPort();

}

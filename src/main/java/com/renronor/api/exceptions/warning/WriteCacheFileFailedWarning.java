/*
 * Fixed-message warning that writing the local cache file failed, with the cache-write-failed
 * status code.
 */
package com.renronor.api.exceptions.warning;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;

/**
 * 写入本地缓存文件失败。
 * warning code = 14
 */
@Since("1.5.5")
public class WriteCacheFileFailedWarning extends ApiWarning {
	public WriteCacheFileFailedWarning(){
		super(STATUS_CACHE_FILE_WRITE_FAILED, "无法写入本地缓存文件");
	}
}

/*
 * Warning that a local cache file is corrupted and unreadable, optionally holding the underlying
 * error in its own field instead of passing it to the superclass.
 */
package com.renronor.api.exceptions.warning;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiWarning;

/**
 * 提示本地缓存文件已损坏，无法读取。
 * warning code = 15
 */
@Since("1.5.5")
public class CachedFileCorruptedWarning extends ApiWarning {

    private Throwable error = null;

    public CachedFileCorruptedWarning() {
        super(STATUS_CACHED_FILE_CORRUPTED, "本地缓存文件已损坏，无法读取");
    }

    public CachedFileCorruptedWarning(Throwable error) {
        super(STATUS_CACHED_FILE_CORRUPTED, "本地缓存文件已损坏，无法读取");
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    /**
     * Prints this warning's trace, then the stored error's trace if one is set, because the error
     * is never handed to the superclass and would otherwise not appear.
     */
    @Override
    public void printStackTrace(){
        super.printStackTrace();
        if (error != null)
            error.printStackTrace();
    }
}

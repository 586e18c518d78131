/*
 * Response exception under the codec-failed status that can wrap a causing Throwable;
 * printStackTrace prints the wrapped trace before its own.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class CodecFailedException extends ResponseException {
    /**
     * Null unless the Throwable constructor is used; printStackTrace checks it before printing.
     */
    private Throwable nestedException = null;

    @Override
    public void printStackTrace() {
        if (nestedException != null) {
            nestedException.printStackTrace();
        }
        super.printStackTrace();
    }

    public CodecFailedException() {
        super("解析结果异常!", STATUS_CODEC_FAILED);
    }

    @Since("1.5.4")
    public CodecFailedException(Throwable e) {
        super("解析结果异常!", STATUS_CODEC_FAILED);
        nestedException = e;
    }
}

/*
 * Response exception that names a missing codec; toString fills the codec name into the same
 * template the constructor passes to the parent.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.5.4")
public class CodecNotFoundException extends ResponseException {
    private String codec = "未知";

    public CodecNotFoundException(String codec) {
        super("编解码器 %s缺失，无法解析字符串", STATUS_CODEC_NOT_FOUND);
        this.codec = codec;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    /**
     * Reads the field at call time, so a later setCodec changes the text; e.g. setCodec("gzip")
     * gives "编解码器 gzip缺失，无法解析字符串".
     */
    public String toString() {
        return String.format("编解码器 %s缺失，无法解析字符串", codec);
    }
}

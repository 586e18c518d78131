/*
 * Response exception with a fixed file-not-found message and the literal status code -4 rather
 * than a named constant.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class FdfsFileNotFoundException extends ResponseException {
    public FdfsFileNotFoundException() {
        super("文件未找到", -4);
    }
}

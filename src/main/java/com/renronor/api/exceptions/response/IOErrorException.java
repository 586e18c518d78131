/*
 * Response exception with a fixed IO-error message prefix under the IO-error status, holding no
 * other state.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;

@Since("1.0")
public class IOErrorException extends ResponseException {
    public IOErrorException() {
        super("输入输出(IO)异常: ", STATUS_IO_ERROR);
    }
}

/*
 * Runtime variant of the response exceptions, built with a null message and status code 0 and
 * holding no state.
 */
package com.renronor.api.exceptions.internal;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseRuntimeException;

/*
TODO 对不同单选组中的单选按钮试图取消选中时，抛出此异常
 */
@Since("1.3")
public class RadioGroupMismatchException extends ResponseRuntimeException {
    public RadioGroupMismatchException() {//TODO 暂时没有
        super(null, 0);
    }
}

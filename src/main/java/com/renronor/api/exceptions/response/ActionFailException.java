/*
 * Response exception under the failed status that carries a ready-made Response, passed in whole
 * or built from its four parts.
 */
package com.renronor.api.exceptions.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.models.Response;

/**
 * 调用过程答复值异常
 *
 * <p>
 * 该异常使用指定的内部答复值返回，
 * 未指定时返回通用答复值。
 */
@Since("1.0")
public class ActionFailException extends ResponseException {
    private Response response = null;

    public ActionFailException(Response r) {
        super("获取失败", STATUS_FAILED);
        this.response = r;
    }

    public ActionFailException(Object d, String m, int s, String t) {
        this(new Response(d, m, s, t));
    }

    @Override
    public Response getResponse() {
        // A null response, possible through the first constructor, falls back to fastResponse with
        // the same text as the constructor message.
        return response != null ? response : fastResponse("获取失败");
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" instead of throwing when no response is held.
        return super.toString() + "\n\t" + String.valueOf(response);
    }
}

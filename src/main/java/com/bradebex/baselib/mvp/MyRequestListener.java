/*
 * Generic request callback: success receives the whole HttpResult wrapper, while fail receives
 * only a message string.
 */
package com.bradebex.baselib.mvp;

import com.bradebex.model.HttpResult;

/**
 * Hands a request's answer, or its failure, back to the caller.
 */
public interface MyRequestListener<T> {
    void fail(String msg);

    void success(HttpResult<T> result);
}

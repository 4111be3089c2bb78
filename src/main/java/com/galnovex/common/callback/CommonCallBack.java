/*
 * Generic one-method callback that hands a result of type T back to its caller.
 */
package com.galnovex.common.callback;

/**
 * 通用回调接口
 */

public interface CommonCallBack<T> {
    void call(T response);
}

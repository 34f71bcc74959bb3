package com.cydezo.bridge.handler;

import com.cydezo.bridge.callback.Callback2;

/**
 * js容器内的处理接口
 *
 */

public interface Handler2 {
    /**
     * 处理JS的请求
     * @param data js传来的数据
     * @param callback 返回处理结果
     */
    void handle(final Object data, final Callback2 callback);
}

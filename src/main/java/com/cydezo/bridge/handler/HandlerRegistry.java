package com.cydezo.bridge.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * js处理器的注册接口
 *
 */

public interface HandlerRegistry {
    /**
     * 设置单个处理器
     * @param handlerName 处理器名
     * @return 注册是否成功
     */
    boolean register(@NonNull final String handlerName, @NonNull Handler2 handler);

    /**
     * 设置批量处理器
     * @param handlers handlers
     */
    void registerHandlers(@NonNull final Map<String, ? extends Handler2> handlers);

    /**
     * 是否包含某个处理器
     * @param handlerName 处理器名
     * @return 是否包含
     */
    boolean contains(@NonNull String handlerName);

    /**
     * 根据处理器名获取处理接口
     * @param handlerName 处理器名
     * @return 处理器
     */
    @Nullable
    Handler2 getHandler(@NonNull String handlerName);

    /**
     * 移除处理器
     * @param handlerName 处理器名
     * @return 是否移除了处理器
     */
    boolean unregister(@NonNull final String handlerName);

    /**
     * 清空所有处理器
     */
    void clear();
}

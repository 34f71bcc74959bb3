package com.velletix.xinyanoklsdk.channel;

import android.content.Context;

/**
 * 一键登录入口类
 */
public interface AuthClient {

    /**
     * 登录
     *
     * @param context 上下文
     */
    void login(Context context, String environment,String authCode);

    /**
     * 登录
     *
     * @param context         上下文
     * @param confirmListener 确认授权页面监听接口
     */
    void login(Context context, String environment,String authCode, ConfirmListener confirmListener);

    /**
     * 取消
     */
    void cancel();

    /**
     * 注销
     */
    void logout();

    /**
     * 释放资源
     */
    void release();
}

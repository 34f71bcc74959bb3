/*
 * ARouter provider contract for audio calls, so callers reach the implementation through the
 * router with no compile-time reference to it.
 */
package com.cydezo.biz.core.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Audio calls; found through ARouter at "/avchat/tujiAvChatService".
 */
public interface AvChatService extends IProvider {
    void setAccount(String account);

    void audioCallAccount(Context context, int receiverId, int source);

    void audioInCall(int senderId, String uid);
}
